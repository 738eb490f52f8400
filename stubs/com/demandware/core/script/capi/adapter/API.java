// Stand-in for the script host: the base of the static-only script API classes.
package com.demandware.core.script.capi.adapter;

public abstract class API {
}
