// Stand-in for the Bukkit API's Location. The stand-in server keeps no positions.
package org.bukkit;

public class Location {
}
