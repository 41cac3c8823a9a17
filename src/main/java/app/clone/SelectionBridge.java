package app.clone;

/**
 * Carries the clone page to AddAppDialog, which casts its callback to this type to reach the page.
 */
class SelectionBridge implements AddAppDialog.SelectionCallback {



    public SelectionBridge(AppGridFragment p1){
        this.outer=p1;
    }

    final AppGridFragment outer;

}
