/* Stand-in for citypickerview's CityConfig: how many levels the picker asks for. */
package com.lljjcoder.citywheel;

/**
 * Only the wheel type is kept here; the library's Builder also takes many display settings, which
 * this stub does not have.
 */
public class CityConfig {
    public enum WheelType {PRO, PRO_CITY, PRO_CITY_DIS}

    private final WheelType wheelType;

    private CityConfig(Builder builder) {
        wheelType = builder.wheelType;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public static class Builder {
        private WheelType wheelType = WheelType.PRO_CITY_DIS;

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
