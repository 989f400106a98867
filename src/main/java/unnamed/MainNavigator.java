package unnamed;

/**
 * What the home pages ask of the screen that hosts them.
 */
public interface MainNavigator {
    /** Shows the home page. */
    void resetToHomeTab();

    /** The home card has loaded the customer. */
    void onCustomerLoaded();

    void openAppointments();

    void openFeedback();

    void openAccountList();

    void openSettings();
}
