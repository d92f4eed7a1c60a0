package util;

import android.content.Intent;

import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;

import java.util.ArrayList;

public final class IntentHelper {

    /**
     * The media a picker screen returned under "select_result".
     */
    public static ArrayList<MediaEntity> getSelectResult(Intent data) {
        return data.getParcelableArrayListExtra("select_result");
    }
}
