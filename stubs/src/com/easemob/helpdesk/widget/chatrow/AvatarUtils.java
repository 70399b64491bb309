// Stands in for the Easemob helpdesk SDK (com.easemob.helpdesk.widget.chatrow.AvatarUtils), which no registry serves.
package com.easemob.helpdesk.widget.chatrow;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Remembers the avatar URL of each chat user, for the chat rows. */
public class AvatarUtils {
    private static final Map<String, String> AVATARS = Collections.synchronizedMap(new HashMap<>());

    public static void addUserAvatar(String userId, String avatarUrl) {
        AVATARS.put(userId, avatarUrl);
    }
}
