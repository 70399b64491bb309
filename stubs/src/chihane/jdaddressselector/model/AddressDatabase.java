// Stands in for the address database that JDAddressSelector (chihane.jdaddressselector) ships; no registry serves
// the library. This holds a small sample of regions instead of the full list.
package chihane.jdaddressselector.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Tables province(id,name), city(id,name,province_id), county(id,name,city_id) and an empty
 * street(id,name,county_id). Ids: province p, city p*100+c, county city*100+k.
 */
public class AddressDatabase extends DatabaseDefinition {

    /** Province name, then for each city: city name and its county names. */
    private static final String[][][] REGIONS = {
            {{"安徽"}, {"合肥市", "瑶海区", "庐阳区", "蜀山区", "包河区"}, {"芜湖市", "镜湖区", "鸠江区"},
                    {"安庆市", "迎江区", "大观区"}},
            {{"北京"}, {"东城区", "东华门街道", "景山街道"}, {"西城区", "新街口街道", "西长安街街道"},
                    {"朝阳区", "建外街道", "三里屯街道"}},
            {{"广东"}, {"广州市", "越秀区", "海珠区", "天河区"}, {"深圳市", "福田区", "罗湖区", "南山区"},
                    {"珠海市", "香洲区", "斗门区"}},
            {{"浙江"}, {"杭州市", "上城区", "西湖区"}, {"宁波市", "海曙区", "江北区"}},
            {{"香港"}, {"香港岛", "中西区", "湾仔区", "东区"}, {"九龙", "油尖旺区", "深水埗区"},
                    {"新界", "沙田区", "大埔区"}},
    };

    @Override
    public String getDatabaseName() {
        return "jd_address";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE province (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, name TEXT, province_id INTEGER)");
        db.execSQL("CREATE TABLE county (id INTEGER PRIMARY KEY, name TEXT, city_id INTEGER)");
        db.execSQL("CREATE TABLE street (id INTEGER PRIMARY KEY, name TEXT, county_id INTEGER)");
        SQLiteStatement province = db.compileStatement("INSERT INTO province (id, name) VALUES (?, ?)");
        SQLiteStatement city = db.compileStatement("INSERT INTO city (id, name, province_id) VALUES (?, ?, ?)");
        SQLiteStatement county = db.compileStatement("INSERT INTO county (id, name, city_id) VALUES (?, ?, ?)");
        for (int p = 0; p < REGIONS.length; p++) {
            int provinceId = p + 1;
            insert(province, provinceId, REGIONS[p][0][0], -1);
            for (int c = 1; c < REGIONS[p].length; c++) {
                String[] cityRow = REGIONS[p][c];
                int cityId = provinceId * 100 + c;
                insert(city, cityId, cityRow[0], provinceId);
                for (int k = 1; k < cityRow.length; k++) {
                    insert(county, cityId * 100 + k, cityRow[k], cityId);
                }
            }
        }
    }

    private static void insert(SQLiteStatement statement, int id, String name, int parentId) {
        statement.clearBindings();
        statement.bindLong(1, id);
        statement.bindString(2, name);
        if (parentId >= 0) {
            statement.bindLong(3, parentId);
        }
        statement.executeInsert();
    }
}
