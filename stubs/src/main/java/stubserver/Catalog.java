package stubserver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Local web server stand-in: the reference catalogs (service categories, provinces and cities, preset backgrounds), put into the store on first use. */
final class Catalog {
	private Catalog() {
	}

	/** Service categories: id, top category id, name; the top ones are the app's fixed ones, by their ids. */
	private static final String[][] SERVICES = { { "1", "1", "健康咨询" }, { "8", "1", "营养" }, { "2", "2", "法律顾问" },
			{ "9", "2", "合同" }, { "3", "3", "教育辅导" }, { "10", "3", "家教" }, { "11", "3", "翻译" }, { "4", "4", "情感咨询" },
			{ "12", "4", "聊天" }, { "5", "5", "心理辅导" }, { "13", "5", "倾诉" }, { "6", "6", "其他服务" }, { "14", "6", "家政" },
			{ "15", "6", "跑腿" }, { "47", "47", "私人定制" }, { "48", "47", "设计" } };

	private static final String[][] CITIES = { { "北京", "1", "北京" }, { "上海", "2", "上海" }, { "广东", "3", "广州" },
			{ "广东", "4", "深圳" }, { "浙江", "5", "杭州" }, { "浙江", "6", "宁波" }, { "四川", "7", "成都" }, { "湖北", "8", "武汉" } };

	private static final String[][] GIFTS = { { "1", "玫瑰", "10" }, { "2", "蛋糕", "50" }, { "3", "跑车", "500" } };

	private static final String[][] LEVELS = { { "军衔", "列兵", "上等兵", "下士", "中士", "上士", "少尉", "中尉", "上尉", "少校", "将军" },
			{ "江湖", "小虾", "少侠", "大侠", "掌门", "宗师", "盟主", "传说", "至尊", "神话", "无敌" } };

	private static final String[][] STARS = { { "1", "刘德华", "1" }, { "2", "范冰冰", "2" }, { "3", "周杰伦", "1" }, { "4", "杨幂", "2" } };

	/** Preset backgrounds: id, classify (0 own page, 1 group, 2 group chat), type (own page: 1 写真, 2 图画, 3 意境, 4 自然), title, colour. */
	private static final String[][] BACKGROUNDS = { { "1", "0", "1", "蓝色", "3050a0" }, { "2", "0", "2", "粉色", "e070a0" },
			{ "3", "0", "3", "紫色", "603080" }, { "4", "0", "4", "绿色", "30a050" }, { "5", "1", "0", "橙色", "e08020" },
			{ "6", "2", "0", "灰色", "808080" } };

	/** A plain one-colour square picture kept with the uploads under name (written the first time), and its URL. */
	static String plainPicture(Req r, Store s, String name, int size, int rgb) {
		File f = new File(s.filesDir(), name);
		if (!f.isFile()) {
			BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < size; x++)
				for (int y = 0; y < size; y++)
					img.setRGB(x, y, rgb);
			try {
				ImageIO.write(img, "png", f);
			} catch (IOException e) {
				StubServer.log("could not write " + f + ": " + e);
			}
		}
		return StubServer.fileUrl(r, name);
	}

	/** The preset backgrounds of one classify, each a plain one-colour picture kept with the uploads and served back. */
	static List<Map<String, Object>> backgrounds(Req r, Store s, String classify) {
		List<Map<String, Object>> t = s.table("background");
		if (t.isEmpty())
			for (String[] b : BACKGROUNDS)
				t.add(Json.map("id", b[0], "classify", b[1], "type", Integer.parseInt(b[2]), "title", b[3], "colour", b[4]));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : t) {
			if (!classify.equals(b.get("classify")))
				continue;
			String url = plainPicture(r, s, "background_" + b.get("id") + ".png", 64, Integer.parseInt(Store.str(b.get("colour")), 16));
			Map<String, Object> v = new LinkedHashMap<String, Object>(b);
			v.put("pic", url);
			v.put("thumb", url);
			v.put("filepath", url);
			int used = 0;
			for (Map<String, Object> u : s.users.values())
				if (url.equals(u.get("background")))
					used++;
			v.put("usenum", String.valueOf(used));
			out.add(v);
		}
		return out;
	}

	/** The stars whose faces users are matched against. */
	static List<Map<String, Object>> stars(Store s) {
		List<Map<String, Object>> t = s.table("star");
		if (t.isEmpty())
			for (String[] st : STARS)
				t.add(Json.map("id", Integer.parseInt(st[0]), "starname", st[1], "sex", Integer.parseInt(st[2]), "filepath", "", "thumb", ""));
		return t;
	}

	/** The level tables a group may take: a type and the names of its ten levels. */
	static List<Map<String, Object>> levels(Store s) {
		List<Map<String, Object>> t = s.table("leveltable");
		if (t.isEmpty())
			for (String[] l : LEVELS) {
				Map<String, Object> m = Json.map("leveltype", l[0]);
				for (int i = 1; i <= 10; i++)
					m.put("level" + i, l[i]);
				t.add(m);
			}
		return t;
	}

	/** The prices of a place on today's superstar list: 6, 12 and 24 hours. */
	static List<Map<String, Object>> starPrices(Store s) {
		List<Map<String, Object>> t = s.table("starprice");
		if (t.isEmpty())
			for (String[] p : new String[][] { { "6", "10" }, { "12", "18" }, { "24", "30" } })
				t.add(Json.map("timelength", Integer.parseInt(p[0]), "price", p[1]));
		return t;
	}

	static List<Map<String, Object>> gifts(Store s) {
		List<Map<String, Object>> t = s.table("gift");
		if (t.isEmpty())
			for (String[] g : GIFTS)
				t.add(Json.map("mid", g[0], "name", g[1], "description", g[1], "charge", g[2], "providecount", "0", "img", ""));
		return t;
	}

	static List<Map<String, Object>> services(Store s) {
		List<Map<String, Object>> t = s.table("servicecategory");
		if (t.isEmpty())
			for (String[] c : SERVICES)
				t.add(Json.map("id", Integer.parseInt(c[0]), "topid", Integer.parseInt(c[1]), "service", c[2], "servicenode", c[2],
						"status", 1, "imgsrc", ""));
		return t;
	}

	static Map<String, Object> provinces(Store s) {
		List<Map<String, Object>> t = s.table("city");
		if (t.isEmpty())
			for (String[] c : CITIES)
				t.add(Json.map("province", c[0], "id", c[1], "name", c[2]));
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (Map<String, Object> c : t) {
			String p = Store.str(c.get("province"));
			@SuppressWarnings("unchecked")
			Map<String, Object> cities = (Map<String, Object>) out.get(p);
			if (cities == null)
				out.put(p, cities = new LinkedHashMap<String, Object>());
			cities.put(Store.str(c.get("id")), c.get("name"));
		}
		return out;
	}

	static String cityName(Store s, String id) {
		provinces(s);
		Map<String, Object> c = s.find("city", "id", id);
		return c == null ? id : Store.str(c.get("name"));
	}
}
