/*
 * Types shared by ad network integrations: the load error codes, a mutable initialization flag,
 * and the placement lists read from configuration. A container holds one weight plus its
 * placements, and each placement pairs an ad unit with its bid.
 */
package com.lib.ads.mediationlib.networks;

import java.util.ArrayList;
import java.util.List;

public interface INetwork {

    enum Error {
        ERROR_TIMEOUT,
        ERROR_INTERNAL,
        ERROR_REQUEST,
        ERROR_NETWORK,
        ERROR_NO_FILL,
        ERROR_RENDER,
        ERROR_UNKNOWN
    }

    class InitState {
        public boolean initialized = false;
    }

    class PlacementsContainer {
        /**
         * Stays null until setWeight is called.
         */
        public Integer weight;

        public List<Placement> placements = new ArrayList<>();

        public void addPlacement(String adunit, Double bid) {
            placements.add(new Placement(adunit, bid));
        }

        /**
         * Returns the field itself, so changes made by callers show up in the container.
         */
        public List<Placement> getPlacements() {
            return placements;
        }

        public Integer getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    class Placement {

        public String adunit;

        public Double bid;

        public Placement(String adunit, Double bid) {
            this.adunit = adunit;
            this.bid = bid;
        }
    }
}
