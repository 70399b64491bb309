/*
 * Drives the address screens against the server and checks both the UI and the server's stored
 * addresses. pickRegion and fill are public helpers for other tests, and address reads the
 * server's data under its lock. The first test walks add, edit and delete through the list, which
 * starts the form and gets its result back through back. The second test checks the order in which
 * the form validates its fields.
 */
package com.rendanex.sy.activity.address;

import static com.rendanex.sy.activity.main.CartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.user.UserDataActivity;
import com.rendanex.sy.server.Data;
import com.rendanex.sy.view.TagTextView3;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The address list (manage and pick mode) and the address form with its region picker. */
public class AddressTest extends AppTest {

    /**
     * Depth-first search for the first ListView under view, or null when there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the region sheet and taps the entries at these positions, level by level. */
    public static void pickRegion(AddressEditActivity edit, int... positions) {
        click(edit.findViewById(R.id.address_add_province));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The list is looked up once and clicked for each position in turn.
        ListView list = listIn(sheet.getWindow().getDecorView());
        for (int p : positions) {
            list.performItemClick(null, p, p);
            // Runs the main looper once, so each click is processed before the next level is
            // clicked.
            waitFor(() -> true);
        }
    }

    public static void fill(AddressEditActivity edit, String name, String phone, String detail) {
        ((TagEditView) edit.findViewById(R.id.address_add_name)).getTextTv().setText(name);
        ((TagEditView) edit.findViewById(R.id.address_add_phone)).getTextTv().setText(phone);
        ((EditText) edit.findViewById(R.id.address_add_desc)).setText(detail);
    }

    private static String area(AddressEditActivity edit) {
        return ((TagTextView) edit.findViewById(R.id.address_add_province)).getTextTv().getText().toString();
    }

    private static Data.Address address(String receiver) {
        // The server's threads change this data, so it is read under its lock; null means no
        // address has that receiver.
        synchronized (server.data()) {
            return server.data().addresses.stream().filter(a -> a.receiver.equals(receiver)).findFirst().orElse(null);
        }
    }

    /**
     * Counts the adapter's data rather than the laid-out rows.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void addsEditsAndDeletesAddressesFromTheProfile() {
        login();
        UserDataActivity profile = start(UserDataActivity.class);
        click(profile.findViewById(R.id.user_address));
        AddressListActivity list = next(profile, AddressListActivity.class);
        RecyclerView lrv = list.findViewById(R.id.lrv);
        // The seeded data starts with one address.
        waitFor(() -> rows(lrv) == 1);
        View seeded = row(lrv, 0);
        assertEquals("安徽省合肥市蜀山区长江西路100号", ((TextView) seeded.findViewById(R.id.address_address)).getText().toString());

        click(list.findViewById(R.id.title_right));
        AddressEditActivity add = next(list, AddressEditActivity.class);
        fill(add, "李四", "13900000002", "体育西路1号");
        // Positions are taken level by level: entries 2, then 0, then 2 give the area asserted
        // below.
        pickRegion(add, 2, 0, 2);
        assertEquals("广东广州市天河区", area(add));
        ((TagTextView3) add.findViewById(R.id.address_add_default)).getSwitch().setChecked(true);
        click(add.findViewById(R.id.submit));
        waitForToast("保存成功");
        // The form finishes itself after saving; back returns its result to the list, which then
        // shows two rows.
        back(list, add);
        waitFor(() -> rows(lrv) == 2);
        assertTrue(address("李四").isDefault);
        // Saving the new address as default clears the flag on the seeded one.
        assertFalse(address("张三").isDefault);

        click(row(lrv, 1));
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        assertEquals("广东广州市天河区", area(edit));
        ((EditText) edit.findViewById(R.id.address_add_desc)).setText("体育西路2号");
        click(edit.findViewById(R.id.submit));
        // No toast is awaited here, so the test waits both for the form to finish and for the
        // server to hold the new detail.
        waitFor(() -> edit.isFinishing() && "体育西路2号".equals(address("李四").address));
        // Changing another field keeps the default flag.
        assertTrue(address("李四").isDefault);
        back(list, edit);

        click(row(lrv, 1));
        AddressEditActivity delete = next(list, AddressEditActivity.class);
        click(delete.findViewById(R.id.title_right));
        waitForToast("删除成功");
        back(list, delete);
        waitFor(() -> rows(lrv) == 1);
        // After the default address is deleted, the remaining one is default again.
        assertTrue(address("张三").isDefault);
    }

    @Test
    public void addressFormNamesTheFirstMissingOrWrongField() {
        login();
        AddressEditActivity add = start(AddressEditActivity.class);
        View submit = add.findViewById(R.id.submit);
        // Each row gives a name, a phone and a detail, plus the toast expected. The fields are
        // checked in order, so a 10-digit phone passes the name check and fails the format check.
        String[][] steps = {{"", "", "", "请输入收货人"}, {"王五", "", "", "请输入联系电话"},
                {"王五", "1390000000", "", "手机号格式不正确"}, {"王五", "13900000003", "", "请选择收货地区"}};
        for (String[] s : steps) {
            fill(add, s[0], s[1], s[2]);
            click(submit);
            assertEquals(s[3], lastToast());
        }
        pickRegion(add, 4, 1, 0);
        assertEquals("香港九龙油尖旺区", area(add));
        click(submit);
        assertEquals("请输入详细地址", lastToast());
        // None of the rejected submits reached the server.
        assertEquals(null, address("王五"));
    }
}
