package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class JunkInfoCache {

    public static final JunkInfoCache INSTANCE = null;

    public static final List<AppJunkInfo> junkList;

    public static final List<AppJunkInfo> extraJunkList;

    public static final void setJunkList(List<AppJunkInfo> junkList) {
        Preconditions.checkNotNull(junkList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkInfoCache.junkList.clear();
        JunkInfoCache.junkList.addAll(junkList);
    }

    public static final void addJunkInfo(AppJunkInfo junkInfo) {
        Preconditions.checkNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraJunkList.add(junkInfo);
    }

    static {
        junkList = new ArrayList();

        extraJunkList = new ArrayList();
    }
}
