/*
 * Carries the clone page into AddAppDialog, whose confirm button casts its callback to this type
 * to reach the page.
 */
package app.clone;

class SelectionBridge implements AddAppDialog.SelectionCallback {



    public SelectionBridge(AppGridFragment page){
        this.page=page;
    }

    final AppGridFragment page;

}
