package app.data;

/**
 * The local source of the licence data that a LicenseRepository reads from.
 */
public interface DataSource {
}
