/*
 * Reads the login, password, title, photo and quality from the form, has the factory build an
 * upload task with its own context, then shows the progress dialog and starts the task.
 */
package unnamed;

final class UploadCommand implements Callback {
    private final Parser form;
    private final ContextFactory factory;

    UploadCommand(ContextFactory factory, Parser form) {
        this.factory = factory;
        this.form = form;
    }

    public final void run() {
        String login = this.form.getLogin();
        String password = this.form.getPassword();
        String title = this.form.getTitle();
        Photo photo = this.form.getPhoto();
        int quality = this.form.getQuality();
        this.form.getComment();
        // Builds the task from the form fields and shows its progress dialog before starting
        // it.
        UploadTask uploadTask = this.factory.createUploadTask(ContextFactory.getContext(this.factory), login, password, title, photo, quality);
        ProgressDialog.show(uploadTask);
        uploadTask.start();
    }
}
