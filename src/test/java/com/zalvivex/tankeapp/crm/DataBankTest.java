package com.zalvivex.tankeapp.crm;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DataBankActivity;
import com.zalvivex.tankeapp.activity.FolderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 资料文件: the folders, and the files kept in one. */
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
}
