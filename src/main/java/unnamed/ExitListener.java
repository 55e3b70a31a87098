/*
 * Handles the exit command: after the user confirms, it finishes writing the owner's document if
 * one exists and then shows the end ad through LicenseManager.
 */
package unnamed;

import com.privotix.main.LicenseManager;

final class ExitListener implements Action {

    private final MainMenuScreen owner;

    ExitListener(MainMenuScreen owner) {
        this.owner = owner;
    }

    public final void onAction(Listener event) {
      if (Popup.confirm("Exit Sketchpad ?")) {
        // A track being recorded is completed before the app ends.
        if (MainMenuScreen.getDocument(owner) != null) {
          MainMenuScreen.getDocument(owner).finishWriting();
        }
        LicenseManager.showEndAd();
      }
    }

  }
