package provider;

/**
 * Columns of the system downloads provider.
 */
public enum DownloadColumns {
    COLUMN_DELETED("deleted");

    private final String column;

    DownloadColumns(String column) {
        this.column = column;
    }

    public String getColumn() {
        return column;
    }
}
