// Stand-in for the server's client command. Queries answer from the server stand-in's objects and
// honour their parameters; a relationship's create command adds a related object; every other command
// keeps on its object what it was given.
package server;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class Command implements ENOVIClientCommand {
    private final String _name;
    private final Map<String, Object> _params = new LinkedHashMap<>();
    private final Map<String, String[]> _strings = new HashMap<>();
    private final List<String> _messages = new ArrayList<>();
    private DataObject _result;

    public Command(String name) {
        _name = name;
    }

    public void setParameter(String name, Object value) {
        _params.put(name, value);
    }

    public void setParameter(String name, Object value, boolean flag) {
        setParameter(name, value);
    }

    /** The object of the UUID, or the UUID itself when the server does not know it. */
    public void setUUIDParameter(String name, String uuid) {
        DataObject object = Server.current().getObject(uuid);
        _params.put(name, object != null ? object : uuid);
    }

    public boolean execute() {
        Object given = _params.get("object");
        DataObject object = given instanceof DataObject ? (DataObject) given : null;
        boolean ok;
        if (_params.containsKey("object") && object == null) {
            _messages.add("ERROR " + _name + ": unknown object " + given);
            ok = false;
        } else {
            ok = run(object);
        }
        Server.current().log(_name + " " + describe(_params) + " -> " + ok);
        return ok;
    }

    private boolean run(DataObject object) {
        switch (_name) {
            case "WFLUtil_GetRoleList":
                return answer("RoleNames", column(contexts(null, null), "V_role", true));
            case "WFLUtil_GetOrganizationList":
                return answer("OrgIDs", column(contexts(null, null), "V_org", true));
            case "GetRscContextStrings":
                List<DataObject[]> rows = contexts(text(_params.get("Person")), text(_params.get("Project")));
                answer("roleIDs", column(rows, "V_role", false));
                answer("orgIDs", column(rows, "V_org", false));
                answer("UUIDs", rows.stream().map(r -> r[0].getObjectUUID()).toArray(String[]::new));
                return answer("projectIDs", column(rows, "V_project", false));
            case "getexpressioncmd":
                return answer("AttrList", Arrays.stream(related(object, "Expressions")).map(e -> text(e.getAttrValue("V_name"))).toArray(String[]::new));
            case "wfgetcondattr":
                return answer("Attrlist", Arrays.stream(related(object, "RelevantData")).map(Command::conditionAttribute).toArray(String[]::new));
            case "GetApplicationParametersCmd":
                ENOVIDataObject[] applications = related(object, "Application");
                String mode = text(_params.get("MODE"));
                List<String> names = new ArrayList<>();
                for (ENOVIDataObject application : applications.length > 0 ? applications : new ENOVIDataObject[] {object}) {
                    for (ENOVIDataObject p : application.getRelatedObjects("Parameters")) {
                        if (mode == null || mode.equals(p.getAttrValue("V_mode"))) {
                            names.add(text(p.getAttrValue("V_name")));
                        }
                    }
                }
                return answer("ApplicationParams", names.toArray(new String[0]));
            default:
                return update(object);
        }
    }

    private boolean update(DataObject object) {
        if (object == null) {
            _messages.add("ERROR " + _name + ": no object given");
            return false;
        }
        if (object.getWebType() != null) {
            for (String relationship : object.getWebType().getRelationships()) {
                ENOVWebType webType = Server.current().getWebType(object.getRelationshipWebType(relationship));
                if (webType != null && _name.equals(webType.getCreateCommand())) {
                    Server.current().create(object, relationship, webType, _params);
                    _result = object;
                    return true;
                }
            }
        }
        _params.forEach((name, value) -> {
            if (!name.equals("object")) {
                object.setAttr(name, text(value));
            }
        });
        _result = object;
        return true;
    }

    private static ENOVIDataObject[] related(DataObject object, String relationship) {
        return object == null ? new ENOVIDataObject[0] : object.getRelatedObjects(relationship);
    }

    /** "type%name", or "Object%name%lateType" for relevant data of an object type. */
    private static String conditionAttribute(ENOVIDataObject data) {
        Object lateType = data.getAttrValue("V_lateType");
        return lateType != null ? "Object%" + data.getAttrValue("V_name") + "%" + lateType
                : data.getAttrValue("V_type") + "%" + data.getAttrValue("V_name");
    }

    /** Each person's contexts as {person, context}, of the person given (V_id or UUID) and the project given, when given. */
    private static List<DataObject[]> contexts(String person, String project) {
        List<DataObject[]> rows = new ArrayList<>();
        for (DataObject p : Server.current().search(new String[] {"RscPerson"})) {
            if (person != null && !person.equals(p.getAttrValue("V_id")) && !person.equals(p.getObjectUUID())) {
                continue;
            }
            for (ENOVIDataObject context : p.getRelatedObjects("Contexts")) {
                if (project == null || project.equals(context.getAttrValue("V_project"))) {
                    rows.add(new DataObject[] {p, (DataObject) context});
                }
            }
        }
        return rows;
    }

    private static String[] column(List<DataObject[]> rows, String attr, boolean distinct) {
        List<String> values = new ArrayList<>();
        rows.forEach(r -> values.add(text(r[1].getAttrValue(attr))));
        return (distinct ? new ArrayList<>(new LinkedHashSet<>(values)) : values).toArray(new String[0]);
    }

    private boolean answer(String name, String[] values) {
        _strings.put(name, values);
        return true;
    }

    public ENOVIDataObject[] getObjectResult(String name) {
        return name.equals("object") && _result != null ? new ENOVIDataObject[] {_result} : null;
    }

    public String[] getStringResults(String name) {
        return _strings.get(name);
    }

    /** The messages the command raised, for the message stack. */
    public List<String> getMessages() {
        return _messages;
    }

    static String text(Object value) {
        return value == null ? null : value instanceof String[] ? Arrays.toString((String[]) value) : value.toString();
    }

    private static String describe(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder("{");
        params.forEach((name, value) -> sb.append(sb.length() > 1 ? ", " : "").append(name).append('=').append(text(value)));
        return sb.append('}').toString();
    }
}
