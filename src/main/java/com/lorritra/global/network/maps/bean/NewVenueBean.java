package com.lorritra.global.network.maps.bean;

/**
 * 附近地点
 */
public class NewVenueBean {

    private String name;
    private Location location;
    private boolean select;

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class Location {
        private String address;
        private double lat;
        private double lng;

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
