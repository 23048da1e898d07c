/*
 * Exposes one public, mutable static string named Secretkey that any class in the app can read or
 * reassign.
 */
package carwash.sd.com.washifywash.utils;

public class Links {

    public static String Secretkey= "YOUR_SECRET_KEY";
}
