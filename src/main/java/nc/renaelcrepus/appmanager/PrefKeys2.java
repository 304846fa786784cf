package nc.renaelcrepus.appmanager;

import java.util.Map;

public class PrefKeys2 {
   public static final String firstKey = StringDecoder.decode(new byte[] {  }, new byte[] {  });
   public static final String secondKey;
   public static Map<String, ?> cachedValues;
   static {
      secondKey = StringDecoder.decode(new byte[] {  }, new byte[] {  });
   }
}
