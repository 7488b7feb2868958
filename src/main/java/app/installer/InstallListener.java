package app.installer;

public interface InstallListener {
    void onStatusChanged(String packageName, int status);
}
