/*
 * Builds a multipart/form-data POST body once in the constructor: one text part per property, then
 * a single file part. send posts it over a Java ME HttpConnection and keeps the response code and
 * message for the getters. Static string helpers cover blank checks, email shape, numeric parsing
 * with ranges or defaults, and word wrapping; OptionsScreen uses them for its undo limits and
 * code.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class MultipartHttpRequest
{
  public final int getResponseCode()
  {
    return responseCode;
  }

  public final String getResponseMessage()
  {
    return responseMessage;
  }

  public MultipartHttpRequest(String url, Hashtable prop, String p_param, String p_fileName, String p_fileType, byte data[])
  {
    this.url = url;
    // The body is the header bytes, then data unchanged, then the closing boundary. Header and
    // footer are encoded with the platform default charset through getBytes.
    String header = buildFormHeader(MP_BOUNDARY, prop, p_param, p_fileName, p_fileType);
    String footer = "\r\n--" + MP_BOUNDARY + "--\r\n";

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try
    {
      bos.write(header.getBytes());
      bos.write(data);
      bos.write(footer.getBytes());
      body = bos.toByteArray();
      bos.close();
      return;
    }
    catch(IOException ioe)
    {
      throw new RuntimeException((new StringBuffer()).append("HttpMultipartReq: ").append(ioe).toString());
    }
  }

  /**
   * The for-update clause appends each part after the loop body has read its key and value. So
   * each property yields a boundary line, a Content-Disposition line naming the key, a blank line
   * and the value. Part order follows Hashtable enumeration, which is unspecified, and every value
   * must be a String or the cast fails.
   */
  private static String buildFormHeader(String boundary, Hashtable prop, String p_param, String p_fileName, String p_fileType)
  {
    StringBuffer hdr = (new StringBuffer("--")).append(boundary).append("\r\n");
    Enumeration enu = prop.keys();
    String data = null;
    for(String key = null; enu.hasMoreElements(); hdr.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n").append("\r\n").append(data).append("\r\n").append("--").append(boundary).append("\r\n"))
    {
      key = (String)enu.nextElement();
      data = (String)prop.get(key);
    }

    hdr.append("Content-Disposition: form-data; name=\"").append(p_param).append("\"; filename=\"").append(p_fileName).append("\"\r\n").append("Content-Type: ").append(p_fileType).append("\r\n\r\n");
    return hdr.toString();
  }

  public final void send()
  {
    responseMessage = null;
    HttpConnection c = null;
    OutputStream out = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Counts completed steps so the error message shows where the failure happened. For example, 4
    // means open, both request settings and openOutputStream succeeded, and writing the body
    // failed.
    int dbg = 0;
    try
    {
      try
      {
        System.out.println(dbg);
        c = (HttpConnection)Connector.open(url);
        System.out.println(++dbg);
        c.setRequestProperty("Content-Type", (new StringBuffer()).append("multipart/form-data; boundary=").append(MP_BOUNDARY).toString());
        System.out.println(++dbg);
        c.setRequestMethod("POST");
        System.out.println(++dbg);
        out = c.openOutputStream();
        System.out.println(++dbg);
        out.write(body);
        System.out.println(++dbg);
        out.close();
        System.out.println(++dbg);
        responseCode = c.getResponseCode();
        System.out.println(++dbg);
        responseMessage = c.getResponseMessage();
        System.out.println(++dbg);
      }
      catch(IOException ioe)
      {
        System.out.println((new StringBuffer()).append("Debug: ").append(dbg).toString());
        ioe.printStackTrace();
        // Wraps the error with the step count and throws it unchecked, so send declares no
        // exception while callers still receive an IOException.
        throw rethrowUnchecked(new IOException((new StringBuffer()).append("Debug: ").append(dbg).append(", ").append(ioe).toString()));
      }
    }
    finally
    {
      try
      {
        if(out != null)
          out.close();
        baos.close();
      }
      catch(IOException e)
      {
        e.printStackTrace();
      }
      if(c != null)
        try
        {
          c.close();
        }
        catch(IOException e)
        {
          e.printStackTrace();
        }
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
    // RuntimeException return type only lets callers write throw before the call.
    throw (T) thrown;
  }

  private byte body[];
  private String url;
  private int responseCode;
  private String responseMessage;
  private static final String MP_BOUNDARY = "----------V2ymHFg03ehbqgZCaKO6jy";

  public MultipartHttpRequest()
  {
    body = null;
    url = null;
  }

    public static boolean isNotBlank(String val)
  {
      if(val != null && val.trim().length() > 0)
          return true;
      return false;
  }

  public static boolean endsWithDomain(String email, String domain){
	if(isValidEmail(email)){
		domain = domain.trim().toLowerCase();
		if (!domain.startsWith("@")) {
			domain = "@" + domain;
            }
		if(email.trim().toLowerCase().endsWith(domain)){
			return true;
		}
			return false;
	}
		return false;
  }

  public static boolean isValidEmail(String email) {
    if(email == null) return false;
    email = email.trim();
    int length = email.length();
    if (length < 6)  return false;
    int ia;
    int i = email.indexOf('@');
    if (i <= 0)  return false;
    if (i == length - 1) return false;
    ia = email.indexOf('@', i + 1);
    if (ia != -1) return false;
    i = email.indexOf('.', i + 2);
    if (i == -1)    return false;
    if (i >= length - 2) return false;
    return true;
  }

  /**
   * Any exception counts as false, so null and text with spaces both return false.
   */
  public static boolean isLong(String val)
  {
      try{
          java.lang.Long.parseLong(val);
      }catch(Exception e){
          return false;
      }
      return true;
  }

  /**
   * Trims before parsing, so ("  42 ", 7) gives 42, while null, empty or non-numeric text gives 7.
   */
  public static long parseLongOrDefault(final String val, long defaultVal){
      if(val == null) return defaultVal;
      String val2 = val.trim();
      try{
          return java.lang.Long.parseLong(val2);
      }catch(NumberFormatException e){
          // not a number, use the default
      }
      return defaultVal;
  }
  
  /**
   * Bounds are inclusive and the text is not trimmed, so ("200", 0, 200) is true and (" 5", 0,
   * 200) is false.
   */
  public static boolean isIntInRange(String val, int min, int max)
  {
      try{
          if(val == null) return false;
            int intVal = java.lang.Integer.parseInt(val);
            if(intVal >= min && intVal <= max)
                return true;
      }catch(NumberFormatException e){
          // not a number
      }
      return false;
  }

  /**
   * Splits at newlines, and at the last space once a line passes 26 characters, dropping that
   * space. In a 30-character text whose only space is at index 20, reaching index 26 emits
   * characters 0 to 19 and the count restarts at 6. A line with no space is never cut. At most 15
   * lines are split off, and the remainder becomes the final entry.
   */
  public static String[] wrapText(String val){
      int WRAP_LIMIT = 26;
      String val1 = val;
      int size = val.length();
      int i = 1;
      int pospos = -1;
      int oldpos = -1;
      String buf [] = new String [16];
      int tr = 0;
      // one slot stays free for the last line
      for(int mn = 0; mn < size && tr < buf.length - 1; mn++, i++)
      {
          char ch = val.charAt(mn);
          if(ch == ' ')
              pospos = mn;
          if(ch == '\n')
          {
              buf[tr++] = val1.substring(oldpos + 1, mn);
              oldpos = mn;
              i = 0;
          } else
          if(i > WRAP_LIMIT && oldpos < pospos)
          {
              buf[tr++] = val1.substring(oldpos + 1, pospos);
              oldpos = pospos;
              i = mn - pospos;
          }
      }

      //Last line
      buf[tr++] = val1.substring(oldpos + 1);
      String res [] = new String[tr];
      for(int j = 0; j < tr; j++)
          res[j] = buf[j];
      return res;
  }
}
