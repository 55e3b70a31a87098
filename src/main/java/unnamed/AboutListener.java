package unnamed;

import com.privotix.main.App;

final class AboutListener implements ActionListener {

    AboutListener(MainScreen owner) {
    }

    public final void onAction(ActionEvent event) {
      // The version is read on each click, so the message shows the version App reports at that
      // moment.
      String version = App.getInstance().getVersion();
      Popup.showMessage("Sketchpad " + version + "\n"
          + "Copyright (c) 2010\n" + "Cracked by JohnDoe\n" + "http://sketchpad.example");
    }

  }
