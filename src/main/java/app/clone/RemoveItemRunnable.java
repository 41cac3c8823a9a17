package app.clone;

// Background task to remove item
 class RemoveItemRunnable implements Runnable
    {
        RemoveItemRunnable ( AppGridFragment fragment , java.lang.String url )
        {
            super ( ) ;
            this.url = url;
        }
        /**
         * Runs on the background executor. BackgroundTaskAction passes a package name here as the
         * url.
         */
        @Override
        public void run ( )
        {
            java.lang.String url = this.url;
            // The grid row is already gone by the time this runs, so this only clears the stored
            // entry.
            core.ActivityHelper.getInstance ( ).removeFromHistory ( url , false ) ;
            R.ToastUtils.postToast ( 2131165339 , -1 ) ;
        }
        final java.lang.String url;
    }
