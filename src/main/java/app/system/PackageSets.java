/*
 * Holds static, publicly mutable sets of package names grouped by role, all filled once in the
 * static initializer. googleAllPackages is built as the union of the services and store sets at
 * that moment, and isGoogleServicePackage tests only that union. excludedPackages is created but
 * left empty here.
 */
package app.system;

import java.util.HashSet;
import java.util.Set;

public class PackageSets {
	public static Set<String> uidSharedPackages;
	public static Set<String> playGamesPackages;
	public static Set<String> storePackages;
	public static Set<String> googleServicesPackages;
	public static Set<String> googleAllPackages;
	public static Set<String> excludedPackages;
	public static Set<String> chatAppPackages;
	public static Set<String> mobileQqPackages;
	
	
	/**
	 * Returns true only for names in the union set; a package added to googleServicesPackages or
	 * storePackages after class initialization is not found.
	 */
	public static boolean isGoogleServicePackage(String pkg) {
		if (googleAllPackages.contains(pkg)) {
			return true;
		}
		return false;
	}
	
	
	static {
		uidSharedPackages = new HashSet<String>();
		playGamesPackages = new HashSet<String>();
		storePackages = new HashSet<String>();
		googleServicesPackages = new HashSet<String>();
		googleAllPackages = new HashSet<String>();
		excludedPackages = new HashSet<String>();
		chatAppPackages = new HashSet<String>();
		
		mobileQqPackages = new HashSet<String>();
		
		storePackages.add("com.android.vending");
		
		// This name is placed in both storePackages and playGamesPackages, so it reaches the union
		// through the store set.
		storePackages.add("com.google.android.play.games");
		storePackages.add("com.google.android.wearable.app");
		storePackages.add("com.google.android.wearable.app.cn");
		
		googleServicesPackages.add("com.google.android.gsf");
		googleServicesPackages.add("com.google.android.gms");
		googleServicesPackages.add("com.google.android.gsf.login");
		googleServicesPackages.add("com.google.android.backuptransport");
		googleServicesPackages.add("com.google.android.backup");
		googleServicesPackages.add("com.google.android.configupdater");
		googleServicesPackages.add("com.google.android.syncadapters.contacts");
		googleServicesPackages.add("com.google.android.feedback");
		googleServicesPackages.add("com.google.android.onetimeinitializer");
		googleServicesPackages.add("com.google.android.partnersetup");
		googleServicesPackages.add("com.google.android.setupwizard");
		googleServicesPackages.add("com.google.android.syncadapters.calendar");
		
		// The union is a copy taken after both source sets are filled; moving these lines above
		// the adds would leave it empty.
		googleAllPackages.addAll(googleServicesPackages);
		googleAllPackages.addAll(storePackages);
		
		// uid shared
		uidSharedPackages.add("com.google.uid.shared");
		
		playGamesPackages.add("com.google.android.play.games");
		
		// The single entry here is also listed in chatAppPackages below.
		mobileQqPackages.add("com.tencent.mobileqq");
		
		chatAppPackages.add("com.tencent.mobileqq");
		chatAppPackages.add("com.tencent.mm");
		chatAppPackages.add("com.immomo.momo");
		chatAppPackages.add("com.tencent.qqlite");
		chatAppPackages.add("com.whatsapp");
		chatAppPackages.add("com.facebook.katana");
		chatAppPackages.add("com.tencent.minihd.qq");
		chatAppPackages.add("jp.naver.line.android");
		chatAppPackages.add("com.alibaba.android.rimet");
		chatAppPackages.add("com.tencent.mobileqqi");
		chatAppPackages.add("com.xiaomi.shop");
		
		
	}
}
