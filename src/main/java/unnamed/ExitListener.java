package unnamed;

import com.privotix.main.App;

final class ExitListener implements ActionListener {

    ExitListener(MainScreen owner) {
    }

    public final void onAction(ActionEvent event) {
      // The app exits only if the user confirms.
      if (Popup.confirm("Exit Sketchpad ?")) {
        App.exit();
      }
    }

  }
