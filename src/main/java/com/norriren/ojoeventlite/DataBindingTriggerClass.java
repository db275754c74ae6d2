/*
 * Public class with no fields, methods or explicit constructor.
 */
package com.norriren.ojoeventlite;

public class DataBindingTriggerClass {}
