package mvp;

/**
 * An activity hosting a page that works through a presenter; the host keeps the presenter and binds
 * it to the page's layout.
 */
public interface PresenterHost {
    void attachPresenter(Object presenter);
}
