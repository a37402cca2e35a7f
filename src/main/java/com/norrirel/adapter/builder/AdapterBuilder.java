package com.norrirel.adapter.builder;

import com.norrirel.adapter.viewholder.LayoutHolderFactory;

/**
 * An adapter builder that takes holder definitions: LayoutHolderFactory.Builder.register() hands its
 * definition back to the adapter builder it came from.
 */
public interface AdapterBuilder<D> {

    <HolderData, HolderListener> AdapterBuilder<D> addHolderDefinition(LayoutHolderFactory.Builder<HolderData, HolderListener> builder);
}
