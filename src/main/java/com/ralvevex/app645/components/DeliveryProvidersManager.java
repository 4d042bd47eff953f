/*
 * Contract to save a list of delivery providers and read the list back.
 */
package com.ralvevex.app645.components;

import com.ralvevex.app645.models.settings.DeliveryProvider;

import java.util.List;

public interface DeliveryProvidersManager {
    void store(List<DeliveryProvider> providers);
    List<DeliveryProvider> restore();
}
