/*
 * Ignores any handler passed to registerHandler, null included, and only logs the failed
 * registration to the crash logger.
 */
package logging.breadcrumbs;

import logging.CrashLogger;

import androidx.annotation.Nullable;

public class BreadcrumbFailureLogger implements BreadcrumbListener {
    @Override
    public void registerHandler(@Nullable BreadcrumbHandler handler) {
        CrashLogger.getLogger().log("Could not register handler for breadcrumbs events.");
    }
}
