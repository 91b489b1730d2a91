// Local replacement of the chat SDK: a group or chat room with its owner, members and blocked users.
package com.easemob.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	String groupId, groupName, description, owner;
	boolean isPublic, membersOnly;
	int maxUsers;
	final List<String> members = new ArrayList<String>(), blocked = new ArrayList<String>();

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getOwner() {
		return owner;
	}

	public List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public int getAffiliationsCount() {
		return members.size();
	}

	JSONObject toJson() {
		try {
			return new JSONObject().put("id", groupId).put("name", groupName).put("desc", description).put("owner", owner)
					.put("public", isPublic).put("membersOnly", membersOnly).put("max", maxUsers)
					.put("members", new JSONArray(members)).put("blocked", new JSONArray(blocked));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static EMGroup fromJson(String s) {
		try {
			JSONObject o = new JSONObject(s);
			EMGroup g = new EMGroup(o.getString("id"));
			g.groupName = o.optString("name", null);
			g.description = o.optString("desc", null);
			g.owner = o.optString("owner", null);
			g.isPublic = o.optBoolean("public");
			g.membersOnly = o.optBoolean("membersOnly");
			g.maxUsers = o.optInt("max");
			read(o.optJSONArray("members"), g.members);
			read(o.optJSONArray("blocked"), g.blocked);
			return g;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void read(JSONArray a, List<String> into) {
		for (int i = 0; a != null && i < a.length(); i++)
			into.add(a.optString(i));
	}
}
