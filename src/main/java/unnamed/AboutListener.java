package unnamed;

import com.privotix.main.LicenseManager;

final class AboutListener implements Action {

    AboutListener(MainMenuScreen owner) {
    }

    public final void onAction(Listener event) {
      // The version is read on each click, so the message shows the version LicenseManager reports
      // at that moment.
      String version = LicenseManager.getVersionLabel();
      Popup.showMessage("Sketchpad " + version + "\n"
          + "Copyright (c) 2010\n" + "Cracked by JohnDoe\n" + "http://sketchpad.example");
    }

  }
