package logging.breadcrumbs;

/**
 * Receives one breadcrumb event.
 */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
