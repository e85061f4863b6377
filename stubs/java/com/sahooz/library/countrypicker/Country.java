// Stand-in for the country picker library's Country (com.sahooz.library.countrypicker): dial codes and names.
package com.sahooz.library.countrypicker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Country {
    // ISO, dial code, English, Simplified Chinese, Traditional Chinese, Vietnamese, Thai
    private static final String[][] TABLE = {
            {"CN", "86", "China", "中国", "中國", "Trung Quốc", "จีน"},
            {"HK", "852", "Hong Kong", "中国香港", "中國香港", "Hồng Kông", "ฮ่องกง"},
            {"MO", "853", "Macau", "中国澳门", "中國澳門", "Ma Cao", "มาเก๊า"},
            {"TW", "886", "Taiwan", "中国台湾", "中國台灣", "Đài Loan", "ไต้หวัน"},
            {"VN", "84", "Vietnam", "越南", "越南", "Việt Nam", "เวียดนาม"},
            {"TH", "66", "Thailand", "泰国", "泰國", "Thái Lan", "ไทย"},
            {"MY", "60", "Malaysia", "马来西亚", "馬來西亞", "Malaysia", "มาเลเซีย"},
            {"SG", "65", "Singapore", "新加坡", "新加坡", "Singapore", "สิงคโปร์"},
            {"ID", "62", "Indonesia", "印度尼西亚", "印度尼西亞", "Indonesia", "อินโดนีเซีย"},
            {"PH", "63", "Philippines", "菲律宾", "菲律賓", "Philippines", "ฟิลิปปินส์"},
            {"KH", "855", "Cambodia", "柬埔寨", "柬埔寨", "Campuchia", "กัมพูชา"},
            {"LA", "856", "Laos", "老挝", "寮國", "Lào", "ลาว"},
            {"MM", "95", "Myanmar", "缅甸", "緬甸", "Myanmar", "เมียนมา"},
            {"JP", "81", "Japan", "日本", "日本", "Nhật Bản", "ญี่ปุ่น"},
            {"KR", "82", "South Korea", "韩国", "韓國", "Hàn Quốc", "เกาหลีใต้"},
            {"IN", "91", "India", "印度", "印度", "Ấn Độ", "อินเดีย"},
            {"PK", "92", "Pakistan", "巴基斯坦", "巴基斯坦", "Pakistan", "ปากีสถาน"},
            {"BD", "880", "Bangladesh", "孟加拉国", "孟加拉", "Bangladesh", "บังกลาเทศ"},
            {"AE", "971", "United Arab Emirates", "阿联酋", "阿聯酋", "UAE", "สหรัฐอาหรับเอมิเรตส์"},
            {"SA", "966", "Saudi Arabia", "沙特阿拉伯", "沙烏地阿拉伯", "Ả Rập Xê Út", "ซาอุดีอาระเบีย"},
            {"TR", "90", "Turkey", "土耳其", "土耳其", "Thổ Nhĩ Kỳ", "ตุรกี"},
            {"RU", "7", "Russia", "俄罗斯", "俄羅斯", "Nga", "รัสเซีย"},
            {"GB", "44", "United Kingdom", "英国", "英國", "Vương quốc Anh", "สหราชอาณาจักร"},
            {"DE", "49", "Germany", "德国", "德國", "Đức", "เยอรมนี"},
            {"FR", "33", "France", "法国", "法國", "Pháp", "ฝรั่งเศส"},
            {"IT", "39", "Italy", "意大利", "義大利", "Ý", "อิตาลี"},
            {"ES", "34", "Spain", "西班牙", "西班牙", "Tây Ban Nha", "สเปน"},
            {"NL", "31", "Netherlands", "荷兰", "荷蘭", "Hà Lan", "เนเธอร์แลนด์"},
            {"CH", "41", "Switzerland", "瑞士", "瑞士", "Thụy Sĩ", "สวิตเซอร์แลนด์"},
            {"SE", "46", "Sweden", "瑞典", "瑞典", "Thụy Điển", "สวีเดน"},
            {"US", "1", "United States", "美国", "美國", "Hoa Kỳ", "สหรัฐอเมริกา"},
            {"CA", "1", "Canada", "加拿大", "加拿大", "Canada", "แคนาดา"},
            {"MX", "52", "Mexico", "墨西哥", "墨西哥", "Mexico", "เม็กซิโก"},
            {"BR", "55", "Brazil", "巴西", "巴西", "Brazil", "บราซิล"},
            {"AR", "54", "Argentina", "阿根廷", "阿根廷", "Argentina", "อาร์เจนตินา"},
            {"AU", "61", "Australia", "澳大利亚", "澳洲", "Úc", "ออสเตรเลีย"},
            {"NZ", "64", "New Zealand", "新西兰", "紐西蘭", "New Zealand", "นิวซีแลนด์"},
            {"ZA", "27", "South Africa", "南非", "南非", "Nam Phi", "แอฟริกาใต้"},
            {"EG", "20", "Egypt", "埃及", "埃及", "Ai Cập", "อียิปต์"},
            {"NG", "234", "Nigeria", "尼日利亚", "奈及利亞", "Nigeria", "ไนจีเรีย"},
            {"KE", "254", "Kenya", "肯尼亚", "肯亞", "Kenya", "เคนยา"},
    };
    private static final List<Country> countries = new ArrayList<>();

    public int code;
    public String name, locale, englishName;
    public int flag;

    public Country(int code, String name, String locale, String englishName, int flag) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.englishName = englishName;
        this.flag = flag;
    }

    public static void load(Context context, Language language) {
        countries.clear();
        int column = 2 + language.ordinal();
        for (String[] row : TABLE) {
            countries.add(new Country(Integer.parseInt(row[1]), row[column], row[0], row[2], 0));
        }
    }

    public static List<Country> getAll() {
        return new ArrayList<>(countries);
    }

    public static void destroy() {
        countries.clear();
    }
}
