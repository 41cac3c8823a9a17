/*
 * A background task that removes one package from ActivityHelper's history, passing false as the
 * second argument, then posts a toast rather than showing one directly, since run is not on the UI
 * thread.
 */
package app.clone;

// Background task to remove item
 class RemoveItemRunnable implements Runnable
    {
        RemoveItemRunnable ( AppGridFragment fragment , java.lang.String packageName )
        {
            super ( ) ;
            this.packageName = packageName;
        }
        /**
         * Runs on the background executor.
         */
        @Override
        public void run ( )
        {
            java.lang.String packageName = this.packageName;
            core.ActivityHelper.getInstance ( ).removeFromHistory ( packageName , false ) ;
            R.ToastUtils.postToast ( 2131165339 , -1 ) ;
        }
        final java.lang.String packageName;
    }
