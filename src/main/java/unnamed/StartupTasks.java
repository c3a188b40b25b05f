package unnamed;

// The start-up work the splash screen asks for; MainApp.onCreate already starts the SDKs, billing,
// the account session and the remote config, so what is left is the daily login event.
public class StartupTasks {

    private static StartupTasks instance;

    public static StartupTasks getInstance() {
        if (instance == null) {
            instance = new StartupTasks();
        }
        return instance;
    }

    public void run() {
        AnalyticsTracker.trackDailyLogin();
    }
}
