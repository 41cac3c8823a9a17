/*
 * Decides whether a calling package gets special treatment relative to the app running now, using
 * sets filled in the static initializer. isCallerExempt consults a global trusted set and then
 * per-app groups keyed by the current package. isRestrictedProcess checks the app's package
 * against gamePackages, first asking SystemSettingsCache about the given name. The static block
 * reads PackageSets.googleAllPackages, which initializes PackageSets first.
 */
package app.system;

import android.text.TextUtils;

import client.ApkClientApi;
import core.ActivityHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PackageWhitelist {
	private static Set<String> trustedPackages = new HashSet<String>();
	private static Set<String> gamePackages = new HashSet<String>();
	private static Map<String, Set<String>> packageGroups = new HashMap<String, Set<String>>();
	
	
	/**
	 * A caller is never exempt when the current package is the host or equals callerPkg. Otherwise
	 * trusted names win, and failing that, for a current package A whose group is {B}, caller B
	 * returns true.
	 */
	public static boolean isCallerExempt(String callerPkg) {
		String caller = ApkClientApi.get().getCurrentPackage();
		if (TextUtils.equals(caller, ActivityHelper.get().getHostPackage())) {
			return false;
		}
		if (TextUtils.equals(caller, callerPkg)) {
			return false;
		}
		Set<String> trusted = trustedPackages;
		Map<String, Set<String>> groups = packageGroups;
		
		if (trusted != null && trusted.contains(callerPkg)) {
			return true;
		}
		
		if (groups != null) {
			caller = ApkClientApi.get().getCurrentPackage();
			Set<String> group = groups.get(caller);
			if (group != null) {
				return group.contains(callerPkg);
			}
		}
		return false;
	}
	
	
	/**
	 * The lookup is skipped only when isStopped is true and pkg is a Settings.System key; then the
	 * result is true only if the app's package is non-empty and listed in gamePackages.
	 */
	public static boolean isRestrictedProcess(boolean isStopped, String pkg) {
		if (!isStopped || !SystemSettingsCache.isSystemSetting(pkg)) {
			String appPackage = ApkClientApi.get().getAppPackage();
			if (!TextUtils.isEmpty(appPackage)) {
				return gamePackages.contains(appPackage);
			}
		}
		return false;
	}
	
	
	static {
		for (String pkg : new String[] {
				"com.google.android.wearable.app",
				"com.google.android.wearable.app.cn"}) {
			trustedPackages.add(pkg);
		}
		
		for (String pkg : new String[] { 
				"com.huawei.hwid",
				"com.wandoujia.phoenix2",
				"com.facebook.system",
				"com.facebook.appmanager"}) {
			trustedPackages.add(pkg);
		}
		
		addGroupMembers("com.xiaomi.gamecenter.sdk.service", 
				"com.xiaomi.channel");
		
		addGroupMembers("com.meizu.gamecenter.service",
				"com.meizu.account");
		
		
		for (String pkg : new String[] { 
				"com.tencent.mm", // 微信
				"com.baidu.tieba",   // 百度贴吧
				"com.duoyi.shenwu",
				"com.dimoo.renrenpinapp",
				"com.funplus.familyfarm"
				
		 }) {
			gamePackages.add(pkg);
		}
	
		// This copies the union as it is now, so names added to googleAllPackages later are not
		// seen here.
		for (String pkg : PackageSets.googleAllPackages.toArray(new String[0])) {
			gamePackages.add(pkg);
		}
	}

	
	/**
	 * Creates the group for pkg on first use and merges members into it; repeated names are kept
	 * once.
	 */
	public static void addGroupMembers(String pkg, String... members) {
		Map<String, Set<String>> groups = packageGroups;
		Set<String> group = groups.get(pkg);
		if (group == null) {
			group = new HashSet<String>();
			groups.put(pkg, group);
		}
		for (String name : members) {
			group.add(name);
			
		}
	}
}
