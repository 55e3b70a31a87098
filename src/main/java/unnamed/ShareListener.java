/*
 * Opens a share menu with four destinations. Facebook, Flickr and e-mail each take the owner's
 * document and are wrapped in an agreement prompt about making the picture public, while MMS runs
 * without one. The static getOwner exposes the owning screen to code that holds this listener,
 * such as the senders built here.
 */
package unnamed;

final class ShareListener implements Action {

    private final MainMenuScreen owner;

    ShareListener(MainMenuScreen owner) {
      this.owner = owner;
    }

    public final void onAction(Listener event) {
      MmsSender mmsSender = new MmsSender(this);
      FacebookUploader fb = new FacebookUploader(this, MainMenuScreen.getDocument(owner));
      FlickrUploader fl = new FlickrUploader(this, MainMenuScreen.getDocument(owner));
      EmailSender me = new EmailSender(this, MainMenuScreen.getDocument(owner));

      Action mms = MmsAction.create(mmsSender);
      String agreeString = "I agree to make this picture PUBLICLY AVAILABLE, on sketchpad.example, flickr.com and other websites.";
      Action email = AgreementAction.create(
          agreeString, me);
      Action flickr = AgreementAction.create(
          agreeString, fl);
      Action facebook = AgreementAction.create(
          agreeString, fb);

      // Actions and labels are matched by index, so both arrays must stay in the same order.
      Action[] actions = {facebook, flickr, email, mms};
      String[] labels = {"Facebook", "Flickr", "E-mail", "MMS"};
      Popup menu = new Popup(actions, labels);

      menu.show();
    }

    static MainMenuScreen getOwner(ShareListener listener) {
      return listener.owner;
    }

  }
