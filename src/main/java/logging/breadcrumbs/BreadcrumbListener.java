package logging.breadcrumbs;

import androidx.annotation.Nullable;

/**
 * Takes the handler that breadcrumb events are passed to.
 */
public interface BreadcrumbListener {
    void registerHandler(@Nullable BreadcrumbHandler handler);
}
