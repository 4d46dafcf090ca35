// Stand-in for the PhotoPicker fork's result map (me.iwf.photopicker, not served): per picked photo path,
// whether the original image was chosen (false: the app may compress it before upload).
package me.iwf.photopicker.utils;

import java.io.Serializable;
import java.util.HashMap;

public class SerializableHashMap implements Serializable {
    private HashMap<String, Boolean> map;

    public HashMap<String, Boolean> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Boolean> map) {
        this.map = map;
    }
}
