// Stand-in for the HA business error reporter's grouping kinds.
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType { STACK, CONTENT }
