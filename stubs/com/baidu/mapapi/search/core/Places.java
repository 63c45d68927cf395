// Stand-in for the Baidu place search server: the places of places.txt (a classpath resource beside this class, else the file named by the system property baidu.places.file, default stubs/com/baidu/mapapi/search/places.txt), filtered by a query.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

	/** A place of the data file. */
	public static final class Place {
		public final String name, address, city, area;
		public final LatLng location;
		final String[] tags;

		Place(String[] fields) {
			name = fields[0];
			address = fields[1];
			city = fields[2];
			String[] latLng = fields[3].split(",");
			location = new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
			area = fields.length > 4 ? fields[4] : "";
			tags = fields.length > 5 ? fields[5].split(";") : new String[0];
		}

		/** Name, address or a tag holds the keyword; an empty keyword matches every place. */
		public boolean matches(String keyword) {
			if (keyword == null || keyword.trim().length() == 0)
				return true;
			String k = keyword.trim();
			if (name.contains(k) || address.contains(k))
				return true;
			for (String t : tags)
				if (t.contains(k) || k.contains(t))
					return true;
			return false;
		}

		/** The city is given with or without its "市" suffix. */
		public boolean inCity(String c) {
			if (c == null)
				return false;
			return bare(city).equals(bare(c.trim()));
		}

		public PoiInfo toPoiInfo() {
			PoiInfo p = new PoiInfo();
			p.name = name;
			p.address = address;
			p.city = city;
			p.location = location;
			return p;
		}
	}

	private static List<Place> all;

	static String bare(String c) {
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}

	public static synchronized List<Place> all() {
		if (all == null) {
			List<Place> list = new ArrayList<Place>();
			try {
				InputStream in = Places.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt");
				if (in == null)
					in = new FileInputStream(new File(System.getProperty("baidu.places.file",
							"stubs/com/baidu/mapapi/search/places.txt")));
				BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = r.readLine()) != null) {
					if (line.trim().length() == 0 || line.startsWith("#"))
						continue;
					list.add(new Place(line.split("\t")));
				}
				r.close();
			} catch (Exception e) {
				throw new IllegalStateException("place data not readable", e);
			}
			all = list;
		}
		return all;
	}

	public static List<Place> inCity(String city, String keyword) {
		List<Place> out = new ArrayList<Place>();
		for (Place p : all())
			if (p.inCity(city) && p.matches(keyword))
				out.add(p);
		return out;
	}

	public static boolean anywhere(String keyword) {
		for (Place p : all())
			if (p.matches(keyword))
				return true;
		return false;
	}

	/** Places within radius metres of the point, nearest first. */
	public static List<Place> near(final LatLng point, int radius, String keyword) {
		List<Place> out = new ArrayList<Place>();
		for (Place p : all())
			if (p.matches(keyword) && DistanceUtil.getDistance(point, p.location) <= radius)
				out.add(p);
		Collections.sort(out, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
			}
		});
		return out;
	}

	/** One page of the places as PoiInfo. */
	public static List<PoiInfo> page(List<Place> places, int pageNum, int pageCapacity) {
		List<PoiInfo> out = new ArrayList<PoiInfo>();
		int from = Math.max(0, pageNum) * pageCapacity;
		for (int i = from; i < places.size() && i < from + pageCapacity; i++)
			out.add(places.get(i).toPoiInfo());
		return out;
	}
}
