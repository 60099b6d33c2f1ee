/*
 * Keeps string values and Long counters in memory only, behind a lazily created singleton, and
 * files each counter under its key joined to its type by an underscore, so every counter call must
 * use the same key and type pair to reach one entry.
 */
package cn.jiguang.verifysdk.core.data;

import java.util.HashMap;
import java.util.Map;

public class DataCache {

    private Map<String,String> stringStore;
    /**
     * Keys look like "sms_2" for key "sms" and type 2. The map is public and can be replaced or
     * set to null from outside, so each counter method checks it for null first.
     */
    public Map<String,Long> counters = new HashMap<>();

    private static DataCache instance;

    private DataCache(){

    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static DataCache getInstance(){
        if(instance==null){
            instance = new DataCache();
        }
        return instance;
    }



    public String getString(String key){
        String value = null;
        if(stringStore!=null){
            value = stringStore.get(key);
        }
        return value;
    }

    public void putString(String key, String value){
        if(stringStore==null){
            stringStore = new HashMap<>();
        }

        stringStore.put(key,value);
    }

    /**
     * Returns 0 only when the map itself is null. A pair that was never stored returns null, so
     * check hasCount before unboxing the result.
     */
    public Long getCount(String key, int type){
        if(counters==null){
            return 0L;
        }
        return counters.get(key+"_"+type);
    }

    public void putCount(String key, int type, Long count){
        if(counters==null){
            counters = new HashMap<>();
        }
        counters.put(key+"_"+type,count);
    }

    public void removeCount(String key, int type){
        if(counters==null){
            counters = new HashMap<>();
        }
        counters.remove(key+"_"+type);
    }

    public boolean hasCount(String key, int type){
        if(counters==null){
            counters = new HashMap<>();
        }
        return counters.containsKey(key+"_"+type);
    }


}
