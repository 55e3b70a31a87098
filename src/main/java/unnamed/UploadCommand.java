package unnamed;

final class UploadCommand implements Callback {
    private final Parser request;
    private final ContextFactory uploader;

    UploadCommand(ContextFactory uploader, Parser request) {
        this.uploader = uploader;
        this.request = request;
    }

    public final void run() {
        String login = this.request.getLogin();
        String password = this.request.getPassword();
        String title = this.request.getTitle();
        Photo photo = this.request.getPhoto();
        int jpgQuality = this.request.getQuality();
        this.request.getComment();
        // Builds the task from the request fields and shows its progress dialog before starting
        // it.
        UploadTask uploadTask = this.uploader.createRequest(ContextFactory.getContext(this.uploader), login, password, title, photo, jpgQuality);
        ProgressDialog.show(uploadTask);
        uploadTask.start();
    }
}
