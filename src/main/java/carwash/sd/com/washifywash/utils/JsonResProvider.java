/*
 * Loads JSON lists bundled as raw resources and deserializes them with Gson: locations, wash
 * books, and unlimited plans in a prepaid or a recurring variant. Each method reads the whole
 * resource into a byte array, decodes it with the platform charset, which is UTF-8 on Android, and
 * parses it into a typed list. An IOException is logged and yields an empty list.
 */
package carwash.sd.com.washifywash.utils;

import android.content.Context;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Location;
import carwash.sd.com.washifywash.model.UnlimitedService;
import carwash.sd.com.washifywash.model.model_data.WashBook;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holds only static methods, so callers use it without creating instances.
 */
public abstract class JsonResProvider {

    public static List<Location> getLocations(Context context) {
        try {
            //Load JSON from raw resource file
            InputStream stream = context.getResources().openRawResource(R.raw.locations);
            // available() sizes the buffer and a single read fills it, which relies on the raw
            // resource stream reporting its full length at once.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            String json = new String(bytes);

            // The anonymous TypeToken subclass keeps List<Location> available at runtime, so Gson
            // builds Location objects instead of generic maps.
            Type listType = new TypeToken<List<Location>>() {
            }.getType();
            // Gson returns null, not an empty list, when the resource contains no JSON at all; an
            // empty list comes only from the catch path.
            return new Gson().fromJson(json, listType);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<WashBook> getWashbooks(Context context) {
        try {
            //Load JSON from raw resource file
            InputStream stream = context.getResources().openRawResource(R.raw.washbooks);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            String json = new String(bytes);

            Type listType = new TypeToken<List<WashBook>>() {
            }.getType();
            return new Gson().fromJson(json, listType);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<UnlimitedService> getUnlimitedServices(Context context, String type) {
        try {
            InputStream stream;
            //Load JSON from raw resource file
            if(type.equals("2")){
                stream = context.getResources().openRawResource(R.raw.unlimited_prepaid);
            }else{
                stream = context.getResources().openRawResource(R.raw.unlimited_recurring);
            }
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            String json = new String(bytes);

            Type listType = new TypeToken<List<UnlimitedService>>() {
            }.getType();
            return new Gson().fromJson(json, listType);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }
}
