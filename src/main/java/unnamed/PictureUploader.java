/*
 * Posts a picture and its text fields to a URL as one HTTP POST, and builds brush stamps as square
 * ARGB pixel arrays. send serializes version, name, token, caption, title, keywords and license as
 * strings, followed by the image bytes, through PostDataBuilder, then records the response code,
 * plus the response message for non-2xx replies. The token stays null unless setToken is called
 * before send. The static brush helpers pick a shape by type, either generating it or scaling a
 * bundled image, and tint it with a colour's RGB and alpha; createPreview draws a sine stroke with
 * a brush.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class PictureUploader {

  private String url;
  private String version;
  private String name;
  private String token;
  private String caption;
  private String title;
  private String keywords;
  private String license;
  private byte[] imageData;

  /**
   * Both are set by send: responseCode always, and responseMessage only when the code is outside
   * 2xx, otherwise it is left null.
   */
  private String responseMessage;
  private int responseCode;

  public PictureUploader(String url, String name, String caption, String title, String keywords,
      String license, byte[] imageData) {
    version = "0.1";
    this.url = url;
    this.name = name;
    this.caption = caption;
    this.title = title;
    this.keywords = keywords;
    this.license = license;
    this.imageData = imageData;
  }

  public final int getResponseCode() {
    return responseCode;
  }

  public final String getResponseMessage() {
    return responseMessage;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final void send() throws IOException {
    responseMessage = null;
    HttpConnection httpConnection = null;
    OutputStream outputStream = null;
    // dbg holds the last step reached; a failing IOException is rethrown with that number in its
    // message, so for example 10 means Connector.open failed.
    int dbg = 0;
    try {
      PostDataBuilder multipartPostRequest = new PostDataBuilder();

      dbg = 1;
      multipartPostRequest.addString(version);
      dbg = 2;
      multipartPostRequest.addString(name);
      dbg = 3;
      multipartPostRequest.addString(token);

      dbg = 4;
      multipartPostRequest.addString(caption);
      dbg = 5;
      multipartPostRequest.addString(title);
      dbg = 6;
      multipartPostRequest.addString(keywords);
      dbg = 7;
      multipartPostRequest.addString(license);

      dbg = 8;
      multipartPostRequest.addBytes(imageData);

      dbg = 9;
      byte[] postData = multipartPostRequest.toByteArray();
      dbg = 10;
      httpConnection = (HttpConnection) Connector.open(url);
      dbg = 11;
      httpConnection.setRequestMethod(HttpConnection.POST);
      dbg = 12;
      // The body is fully built before the connection opens, so its exact length can be sent as
      // Content-Length.
      httpConnection.setRequestProperty("Content-Length", "" + postData.length);
      dbg = 13;
      httpConnection.setRequestProperty("Connection", "close");
      dbg = 14;
      httpConnection.setRequestProperty("User-Agent",
          "Profile/MIDP-2.0 Configuration/CLDC-1.1");
      dbg = 15;
      httpConnection.setRequestProperty("Host", "www.sketchpad.example");

      dbg = 16;
      System.out.println(16);
      outputStream = httpConnection.openDataOutputStream();
      dbg = 17;
      System.out.println(17);
      outputStream.write(postData);
      dbg = 18;
      System.out.println(18);
      // Closing the stream ends the request body; getResponseCode then reads the server's reply.
      outputStream.close();
      dbg = 19;
      System.out.println(19);

      responseCode = httpConnection.getResponseCode();
      dbg = 20;
      System.out.println(20);
      // Integer division by 100 tests the status class: 200 and 204 give 2, while 302 or 404 cause
      // the server's reason text to be fetched.
      if (responseCode / 100 != 2) {
        responseMessage = httpConnection.getResponseMessage();
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw new IOException("dbg: " + dbg + ", " + e);
    } finally {
      // The closes run after both success and failure; their errors are swallowed so they cannot
      // replace the rethrown exception or a successful result.
      try {
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (IOException ignored) {
      }
      try {
        if (httpConnection != null) {
          httpConnection.close();
        }
      } catch (IOException ignored) {
      }
    }
  }

  public PictureUploader() {
  }

    /**
     * Returns size*size ARGB pixels in row-major order. Type 0 and unknown types give a round
     * brush, 1 gives a soft radial brush, and 2 and 3 give a scaled grain image.
     */
    public static int[] createBrush(int type, int size, int color) {
      switch (type) {
        case 0: {
          return createRoundBrush(size, color);
        }
        case 1: {
          // For sizes up to 2, the round brush is returned instead of a gradient.
          if (size <= 2) {
            return createRoundBrush(size, color);
          } else {
            int rgb = color & 0xFFFFFF;
            int a = color >>> 24;
            int[] pixels = new int[size * size];

            // Only the lower-right quadrant is computed, with alpha falling linearly from the
            // colour's alpha at the centre to 0 at radius size/2. Example: size 8 gives cx 4;
            // pixel (4,4) has d≈0.71, so its alpha is about a·0.82.
            double cx = size / 2.0, cy = cx;
            for (int y = size / 2; y < size; y++) {
              for (int x = size / 2; x < size; x++) {
                double dx = x + 0.5 - cx, dy = y + 0.5 - cy;
                double d = Math.sqrt(dx * dx + dy * dy);
                pixels[y * size + x] =
                    (((d < cx) ? ProgressReporter.round(a * (cx - d) / cx) : 0) << 24) | rgb;
              }
            }

            // The computed quadrant is mirrored left across the vertical axis, and the bottom half
            // is then mirrored to the top.
            for (int y = size / 2; y < size; y++) {
              for (int x = 0; x < size / 2; x++) {
                pixels[y * size + x] = pixels[y * size + size - x - 1];
              }
            }

            for (int y = 0; y < size / 2; y++) {
              for (int x = 0; x < size; x++) {
                pixels[y * size + x] = pixels[(size - y - 1) * size + x];
              }
            }

            return pixels;
          }
        }
        case 2: {
          return loadBrushImage("/brushes/fine_grained.png", size, color);
        }
        case 3: {
          return loadBrushImage("/brushes/coarse_grained.png", size, color);
        }
        default: {
          return createRoundBrush(size, color);
        }
      }
    }

    public static int[] createBrushFromSettings(Brush settings) {
      return createBrush(settings.getType(), settings.getSize(), settings.getBrushColor());
    }

    public static Bitmap createPreview(Brush settings) {
      // The preview is half the screen width wide and half that high; amp makes the wave height
      // w/12 pixels.
      int w = AppContext.getInstance().getWidth() / 2;
      int h = w / 2;
      int amp = w / 12;

      PaintCanvas canvas = new PaintCanvas(w, h, 0xFFFFFF);

      int color = settings.getRgb();
      int r = (color >> 16) & 0xFF;
      int g = (color >> 8) & 0xFF;
      int b = (color) & 0xFF;
      // The colour is averaged to grey; the fill is black when the average exceeds 128 and white
      // otherwise, so it contrasts with the brush colour.
      int u = (r + g + b) / 3;
      color = (u << 16) | (u << 8) | u;

      canvas.fill(color > 0x808080 ? 0 : 0xffffff);

      // The stroke spans the middle two thirds horizontally as 20 segments covering one sine
      // period around the vertical centre. Example: w 120 gives h 60, x from 20 to 100, y centred
      // on 30 and an amplitude of 10.
      int x0 = w / 6;
      int y0 = h / 2;
      int x1 = 5 * w / 6;
      int xp = x0;
      int yp = y0;
      int n = 20;
      for (int i = 1; i <= n; i++) {
        int x = x0 + (x1 - x0) * i / n;
        int y = y0 + ProgressReporter.round(amp * Math.sin(2 * Math.PI * i / n));
        canvas.drawLine(xp, yp, x, y, settings);
        xp = x;
        yp = y;
      }

      return canvas.getBitmap();
    }

    /**
     * Builds an anti-aliased disc of radius (size-1)/2: pixels inside get the full colour, pixels
     * within one pixel of the edge get alpha scaled by the remaining distance, and the rest are
     * transparent.
     */
    private static int[] createRoundBrush(int size, int color) {
      int[] pixels = new int[size * size];

      if (size == 1) {
        pixels[0] = color;
        return pixels;
      }

      int h = size / 2;
      int hp = (size - 1) / 2;
      double cx = size / 2.0, cy = cx;
      double r = (size - 1) / 2.0;
      int a = color >>> 24;
      int rgb = color & 0xFFFFFF;

      // Only the region above row hp and right of column h is computed here; the middle row and
      // column are then set solid, and the right half is copied into the other three quadrants.
      for (int y = 0; y < hp; y++) {
        for (int x = h + 1; x < size; x++) {
          double dx = x + 0.5 - cx, dy = cy - y - 0.5;
          double d = Math.sqrt(dx * dx + dy * dy);
          int pixel = 0;
          if (d <= r) {
            pixel = color;
          } else if (d - r < 1.0) {
            // Edge example: a pixel 0.3 beyond r with colour alpha 255 gets alpha (1-0.3)*255 =
            // 178.
            int b = (int) ((1.0 - d + r) * a);
            pixel = (b << 24) | rgb;
          }
          pixels[y * size + x] = pixel;
        }
      }

      for (int x = h; x < size; x++) {
        pixels[hp * size + x] = color;
      }

      for (int y = h; y < size; y++) {
        pixels[(y - h) * size + h] = color;
      }

      for (int y = 0; y < (size + 1) / 2; y++) {
        for (int x = h; x < size; x++) {
          int pixel = pixels[y * size + x];
          pixels[y * size + size - x - 1] = pixel;
          pixels[(size - y - 1) * size + x] = pixel;
          pixels[(size - y - 1) * size + size - x - 1] = pixel;
        }
      }

      return pixels;
    }

    /**
     * Scales the resource image to a brushSize square and keeps its per-pixel alpha as a mask,
     * replacing each pixel's colour with rgb and scaling its alpha by the colour's alpha.
     */
    private static int[] loadBrushImage(String resourceName, int brushSize, int color) {
      int[] pixels = new int[brushSize * brushSize];

      if (brushSize == 1) {
        pixels[0] = color;
        return pixels;
      }

      try {
        Image brushImage = Image.load(resourceName).scale(brushSize, brushSize);
        Bitmap bp = new Bitmap(brushImage);
        pixels = bp.getPixels();

        int a = color >>> 24;
        int rgb = color & 0xFFFFFF;
        int srcAlpha;
        // k is the colour alpha as a 16.16 fraction of 255, so (srcAlpha*k)>>>16 scales without
        // dividing. Example: a 255 gives k 65536, leaving source alpha unchanged; a 128 gives k
        // 32896, turning source alpha 255 into 127.
        int k = (a << 16) / 255;
        for (int i = 0; i < pixels.length; i++) {
          srcAlpha = pixels[i] >>> 24;
          pixels[i] = ((srcAlpha * k) >>> 16) << 24 | rgb;
        }

        return pixels;
      } catch (IOException ex) {
        throw new RuntimeException(ex.toString());
      }
    }

}
