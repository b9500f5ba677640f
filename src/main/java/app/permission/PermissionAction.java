/*
 * Actions a permission flow calls: scanner launch, page reload, request code.
 */
package app.permission;

public interface PermissionAction {

    public abstract void launchScanner();

    public abstract void reloadPage();

    public abstract int getRequestCode();
}
