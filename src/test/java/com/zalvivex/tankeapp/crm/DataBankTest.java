package com.zalvivex.tankeapp.crm;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DataBankActivity;
import com.zalvivex.tankeapp.activity.FolderDetailsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 资料文件: the folders, the files kept in one, and a file shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class DataBankTest {

    @Rule
    public final Server server = new Server("13700000061");

    @Test
    public void aFolderListsTheFilesAddedToIt() throws Exception {
        assertEquals("01", call("https://app.vendor.example/app/picturevideo/add", "databank_id", "2", "type", "3",
                "filename", "报价单", "file_url", "https://pic.vendor.example/ydx/dataBank/报价单.pdf", "file_size", "2048").getString("resultCode"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataBankActivity.class)
                .putExtra("navigationItemtitle", "资料文件").putExtra("mark_name", "资料文件");
        DataBankActivity bank = Robolectric.buildActivity(DataBankActivity.class, intent).setup().get();
        ListView folders = bank.findViewById(R.id.lv_listView);
        await(() -> folders.getAdapter().getCount() == 3);
        assertEquals("1个文件", ((TextView) folders.getAdapter().getView(1, null, folders).findViewById(R.id.tv_count)).getText().toString());

        folders.performItemClick(folders.getAdapter().getView(1, null, folders), 1, 1);
        FolderDetailsActivity folder = next(bank, FolderDetailsActivity.class);
        assertEquals("产品资料", ((TextView) folder.findViewById(R.id.tv_title)).getText().toString());
        ListView files = folder.findViewById(R.id.listView);
        await(() -> files.getAdapter().getCount() == 1);
        assertEquals("报价单.pdf", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aSharedFileSendsItsAddressAndNameToWeChat() throws Exception {
        call("https://app.vendor.example/app/picturevideo/add", "databank_id", "2", "type", "3",
                "filename", "价目表", "file_url", "https://pic.vendor.example/ydx/dataBank/价目表.xlsx", "file_size", "4096");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderDetailsActivity.class)
                .putExtra("TITLE", "产品资料").putExtra("databank_id", "2");
        FolderDetailsActivity folder = Robolectric.buildActivity(FolderDetailsActivity.class, intent).setup().get();
        List<BaseReq> sent = new ArrayList<>();
        Field api = FolderDetailsActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(folder, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((BaseReq) args[0]);
                return true;
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        ListView files = folder.findViewById(R.id.listView);
        await(() -> files.getAdapter().getCount() == 1);
        files.getAdapter().getView(0, null, files).findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pengyouquan).performClick();

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("价目表.xlsx", req.message.title);
        assertEquals("https://pic.vendor.example/ydx/dataBank/价目表.xlsx", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
