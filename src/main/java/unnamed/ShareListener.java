package unnamed;

final class ShareListener implements ActionListener {

    private final MainScreen owner;

    ShareListener(MainScreen owner) {
      this.owner = owner;
    }

    public final void onAction(ActionEvent event) {
      MmsSender mmsSender = new MmsSender(this);
      // Each sender gets the picture fetched on this click, so it shares the current drawing.
      FacebookUploader fb = new FacebookUploader(this, MainScreen.getPicture(owner));
      FlickrUploader fl = new FlickrUploader(this, MainScreen.getPicture(owner));
      EmailSender me = new EmailSender(this, MainScreen.getPicture(owner));

      ActionListener mms = MmsAction.create(mmsSender);
      String agreeString = "I agree to make this picture PUBLICLY AVAILABLE, on sketchpad.example, flickr.com and other websites.";
      // Email, Flickr and Facebook first show the public-availability agreement; MMS does not.
      ActionListener email = AgreementAction.create(
          agreeString, me);
      ActionListener flickr = AgreementAction.create(
          agreeString, fl);
      ActionListener facebook = AgreementAction.create(
          agreeString, fb);

      // actions and labels pair by index, so both must keep the same length and order.
      ActionListener[] actions = {facebook, flickr, email, mms};
      String[] labels = {"Facebook", "Flickr", "E-mail", "MMS"};
      Popup menu = new Popup(actions, labels);

      menu.show();
    }

    static MainScreen getOwner(ShareListener listener) {
      return listener.owner;
    }

  }
