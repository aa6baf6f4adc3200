-- Database opennms: the network monitor's own tables (schema public) that the NMS pages read,
-- and the application's schema coralnms.

-- NMS area (web.app.nms): OpenNMS tables, with the custom columns severity and generatealerts.
create table node (
  nodeid integer primary key,
  nodelabel text
);

create table categories (
  categoryid serial primary key,
  categoryname text not null,
  severity integer,
  generatealerts boolean
);

create table category_node (
  nodeid integer,
  categoryid integer
);

create table assets (
  nodeid integer,
  division text,
  admin text
);

create table service (
  serviceid serial primary key,
  servicename text,
  severity integer,
  generatealerts boolean
);

create table ipinterface (
  id serial primary key,
  nodeid integer,
  ipaddr text,
  iphostname text,
  ismanaged char(1),
  ipstatus integer,
  iplastcapsdpoll timestamp,
  issnmpprimary char(1),
  snmpinterfaceid integer
);

create table ipnettomedia (
  id serial primary key,
  netaddress text,
  physaddress text,
  sourcenodeid integer,
  sourceifindex integer,
  createtime timestamp,
  lastpolltime timestamp
);

-- A service of a node that went down (ifregainedservice null while it is still down).
create table outages (
  outageid serial primary key,
  nodeid integer,
  ipaddr text,
  serviceid integer,
  iflostservice timestamp with time zone,
  ifregainedservice timestamp with time zone
);

-- Events; those from syslog have eventsource 'syslogd'.
create table events (
  eventid serial primary key,
  eventuei text,
  nodeid integer,
  eventtime timestamp with time zone default now(),
  eventsource text,
  eventlogmsg text
);

create schema coralnms;

create table coralnms.m_locations (
  id serial primary key,
  locationname text,
  uuid text,
  bgimage text,
  isprimary text default 'N',
  isdisabled boolean default false,
  xcoord text,
  ycoord text,
  cssclass text,
  bgimagewidth text,
  bgimageheight text,
  updatedby text,
  createdon timestamp default now(),
  updatedon timestamp
);
-- Every alert query joins the one primary location.
insert into coralnms.m_locations (locationname, uuid, bgimage, isprimary) values ('Main', 'location', 'location', 'Y');

create table coralnms.m_layer2switch (
  id serial primary key,
  macaddress text,
  parentmac text,
  iprangefrom cidr,
  iprangeto cidr,
  description text,
  showinmap boolean,
  active boolean
);

create table coralnms.m_layer3switch (
  id serial primary key,
  macaddress text,
  parentmac text,
  iprangefrom cidr,
  iprangeto cidr,
  description text,
  showinmap boolean,
  active boolean
);

create table coralnms.m_inventorymacs (
  id serial primary key,
  macaddress text,
  ipaddress cidr,
  category text,
  manufacturercode text,
  modalcode text
);

create table coralnms.m_systemconfig (
  id serial primary key,
  createdby text,
  alertsmsurl text,
  sendalertsms boolean,
  shownmsalertsbanner boolean,
  sendalertemail boolean,
  generatealertcomplaints boolean,
  autoclosealerts boolean,
  sendalertwhatsapp boolean,
  sendalertfcm boolean,
  whatsappusername text,
  whatsapppassword text,
  whatsappsourcenumber text,
  whatsappmessage text
);

-- The primary category of a node.
create table coralnms.m_category_node (
  nodeid integer,
  categoryid integer
);

-- Map positions: of a node (description 'NETWORK', or the map's type) and of an RLU tile
-- (locationid 'rluloc'); referkey is the key the save uses.
create table coralnms.m_noderelation (
  id serial primary key,
  referkey text generated always as (description || ':' || childnode) stored,
  nodeid bigint,
  childnodeid bigint,
  childnode text,
  description text,
  locationid text,
  nodelocationtop text,
  nodelocationleft text,
  updatedby text,
  ingroup char(1),
  createdon timestamp default now(),
  updatedon timestamp
);

-- The monitored devices: OpenNMS node id, RLU, MAC and the MAC of the device it hangs on.
create table coralnms.m_nodeinformation (
  id serial primary key,
  nodeid integer,
  enabled integer default 1,
  rlucode text,
  description text,
  ipaddress text,
  macid text,
  parentmacid text,
  remarks text,
  foundstatus boolean,
  currentstatus text,
  createdby text,
  createdon timestamp default now(),
  updatedby text,
  updatedon timestamp
);

create table coralnms.m_networkdevices (
  id serial primary key,
  rlucode text,
  macaddress text,
  devicetype text,
  ipaddr text,
  parentmac text,
  description text
);

create table coralnms.m_nodelocation (
  id serial primary key,
  locationname text,
  rlucode text,
  description text,
  ip text,
  fromip text,
  toip text,
  macid text,
  isactive text default 'Y',
  parentlocationid text,
  parentid integer
);

-- An alert raised for an outage, a PRI slot or an event; open while alertclosed is false.
create table coralnms.m_alertdetails (
  id serial primary key,
  outageid integer,
  alertclosed boolean default false
);

create table coralnms.t_outagesalertread (
  id serial primary key,
  createdby text,
  nodeid integer,
  outageid integer
);

create table coralnms.t_outagesalertreadcustom (
  id serial primary key,
  createdby text,
  nodeid integer,
  outageid text
);

create table coralnms.t_databaselog (
  id serial primary key,
  createdby text,
  databackuptype text,
  backupid text,
  status text,
  size text,
  createdon timestamp default now(),
  endtime timestamp
);

create table coralnms.t_adminactivity (
  id serial primary key,
  createdby text,
  createdon timestamp default now(),
  nodeid integer,
  lastbackupscheduledat timestamp,
  lastbackupcompletedat timestamp,
  backupstatus text,
  lastupgradescheduledat timestamp,
  lastupgradecompletedat timestamp,
  upgradestatus text,
  upgradepackage text
);

create table coralnms.m_deviceswitchinfo (
  rlucode text,
  networkdevicemac text,
  ipdevicemac text,
  portno integer,
  vlanid integer,
  ontrunk integer
);

create table coralnms.m_ipnettomedia (
  id serial primary key,
  recordtime timestamp,
  isdeleted boolean,
  deletedtime timestamp,
  nodeid integer,
  ipnettomedia_id integer,
  netaddress text,
  physaddress text,
  sourcenodeid integer,
  sourceifindex integer,
  createtime timestamp,
  lastpolltime timestamp,
  rlucode text
);

create table coralnms.t_tmgpridetails (
  id serial primary key,
  createdon timestamp default now(),
  createdby text,
  nodeid integer,
  ipaddress text,
  slot integer,
  status text
);

create table coralnms.m_tmgnodesdetails (
  id serial primary key,
  categoryid integer,
  nodeid integer,
  ipaddr text,
  slot integer,
  createdby text
);

create table coralnms.t_ngxnodedetails (
  nodeid integer,
  rsuid integer,
  slot integer,
  card text,
  status text,
  imageid text,
  cardstatus text
);

create table coralnms.t_ngxflexdetails (
  id serial primary key,
  nodeid integer,
  rsuid integer,
  shelf integer,
  slot integer,
  port integer,
  flex text,
  flexstatus text
);

create table coralnms.m_includeip (
  ipaddress text
);

-- The services seen down on the nodes of each category (fn_updateservicestatus fills it).
create table coralnms.m_servicewisestatus (
  categoryid integer,
  serviceid integer
);

-- A node's category: its primary one, else its lowest.
create view coralnms.linkcategory as
  select nodeid, categoryid from coralnms.m_category_node
  union all
  select nodeid, min(categoryid) from category_node
  where nodeid not in (select nodeid from coralnms.m_category_node) group by nodeid;

create view coralnms.v_outages as
  select o.nodeid, n.nodelabel, o.serviceid, s.servicename, o.ipaddr, o.iflostservice, o.ifregainedservice,
         o.outageid, s.severity, mi.rlucode,
         (select max(l.locationname) from coralnms.m_nodelocation l where l.rlucode = mi.rlucode) as location
  from outages o
  join node n on n.nodeid = o.nodeid
  left join service s on s.serviceid = o.serviceid
  left join coralnms.m_nodeinformation mi on mi.nodeid = o.nodeid;

-- The services of the nodes that are down now.
create view coralnms.view_getnodestatus as
  select o.nodeid, lc.categoryid, s.servicename, o.outageid, o.iflostservice::timestamp(0)::text as downtime, s.severity
  from outages o
  join coralnms.linkcategory lc on lc.nodeid = o.nodeid
  left join service s on s.serviceid = o.serviceid
  where o.ifregainedservice is null and coalesce(s.generatealerts, true);

-- The configured PRI slots of the TMG nodes that are down.
create view coralnms.view_getpristatusforalters as
  select a.nodeid, a.slot::text as slot, 'PRI'::text as service, a.id as outageid, a.createdon::timestamp(0)::text as downtime, 0 as severity
  from coralnms.t_tmgpridetails a
  join coralnms.m_tmgnodesdetails b on a.nodeid = b.nodeid and a.slot = b.slot and a.ipaddress = b.ipaddr
  where upper(coalesce(a.status, '')) = 'DOWN';

create view coralnms.view_getcustomalertstotaldata as
  select c.categoryname, e.nodeid, e.eventlogmsg as message, e.eventuei as servicename, e.eventid as outageid,
         e.eventtime::timestamp(0)::text as downtime, lc.categoryid, mi.rlucode
  from events e
  left join coralnms.linkcategory lc on lc.nodeid = e.nodeid
  left join categories c on c.categoryid = lc.categoryid
  left join coralnms.m_nodeinformation mi on mi.nodeid = e.nodeid
  where coalesce(e.eventsource, '') <> 'syslogd';

create view coralnms.view_getcustomalertsdata as
  select nodeid, outageid from coralnms.view_getcustomalertstotaldata;

create view coralnms.view_getsyslogalertsdata as
  select c.categoryname, e.nodeid, e.eventlogmsg as message, 'Syslog'::text as servicename, e.eventid as outageid,
         e.eventtime::timestamp(0)::text as downtime, lc.categoryid, mi.rlucode
  from events e
  left join coralnms.linkcategory lc on lc.nodeid = e.nodeid
  left join categories c on c.categoryid = lc.categoryid
  left join coralnms.m_nodeinformation mi on mi.nodeid = e.nodeid
  where e.eventsource = 'syslogd';

-- The enabled devices. nodestatus: E when its ICMP is down, W when another service is, else Z;
-- then :I when its MAC is in the inventory (invid its row), else :O.
create view coralnms.view_getnodeinformation_base as
  select mi.nodeid as id, mi.nodeid as childnodeid, coalesce(n.nodelabel, '') as childnode, lc.categoryid, c.categoryname,
         (case when exists (select 1 from coralnms.view_getnodestatus d where d.nodeid = mi.nodeid and d.servicename = 'ICMP') then 'E'
               when exists (select 1 from coralnms.view_getnodestatus d where d.nodeid = mi.nodeid) then 'W' else 'Z' end)
         || ':' || (case when mi.invid = 0 then 'O' else 'I' end) as nodestatus,
         mi.ipaddress, mi.rlucode, mi.macid as devicemacaddress, mi.invid
  from (select m.*, coalesce((select min(i.id) from coralnms.m_inventorymacs i where i.macaddress = m.macid), 0) as invid
        from coralnms.m_nodeinformation m where m.enabled = 1) mi
  left join node n on n.nodeid = mi.nodeid
  left join coralnms.linkcategory lc on lc.nodeid = mi.nodeid
  left join categories c on c.categoryid = lc.categoryid;

-- A device for the map: its parent device, its saved position and the primary map's background.
create view coralnms.view_getnodeinformation as
  select b.id, 'NETWORK'::text as description, b.childnodeid, b.childnode, p.nodeid as parentnodeid, pn.nodelabel as parentnode,
         r.nodelocationtop, r.nodelocationleft, loc.uuid, b.categoryid::text as imagename, '48'::text as imagewidth, '48'::text as imageheight,
         b.ipaddress, split_part(b.nodestatus, ':', 1) as nodestatus, loc.bgimage, ''::text as zabbixid, 'N'::text as iscallserver,
         ''::text as additionalurl, b.devicemacaddress as macaddress, b.devicemacaddress, b.rlucode, b.invid
  from coralnms.view_getnodeinformation_base b
  join coralnms.m_nodeinformation mi on mi.nodeid = b.childnodeid
  left join coralnms.m_nodeinformation p on p.macid = mi.parentmacid and mi.parentmacid <> ''
  left join node pn on pn.nodeid = p.nodeid
  left join coralnms.m_noderelation r on r.childnodeid = b.childnodeid and r.description = 'NETWORK'
  left join coralnms.m_locations loc on loc.isprimary = 'Y';

-- The devices placed on a map location (m_noderelation.locationid).
create view coralnms.view_topology as
  select v.id, r.description, v.childnodeid, v.childnode, v.parentnodeid, v.parentnode, r.nodelocationtop, r.nodelocationleft,
         v.uuid, v.imagename, v.imagewidth, v.imageheight, v.ipaddress, v.nodestatus, v.bgimage, v.zabbixid, v.iscallserver,
         v.additionalurl, v.macaddress, v.devicemacaddress, v.rlucode, v.invid, r.locationid, true as isactive
  from coralnms.m_noderelation r
  join coralnms.view_getnodeinformation v on v.childnodeid = r.childnodeid;

-- Clears the saved map positions, so the map is drawn afresh; returns how many were cleared.
create function coralnms.redrawnms() returns integer language sql as $$
  with d as (delete from coralnms.m_noderelation returning 1) select count(*)::integer from d;
$$;

-- Records which services are down on the nodes of each category; returns how many pairs.
create function coralnms.fn_updateservicestatus() returns integer language sql as $$
  delete from coralnms.m_servicewisestatus;
  with i as (insert into coralnms.m_servicewisestatus (categoryid, serviceid)
             select distinct lc.categoryid, o.serviceid from outages o join coralnms.linkcategory lc on lc.nodeid = o.nodeid
             returning 1)
  select count(*)::integer from i;
$$;

-- The text of a switch port trap: the device on that port of the switch with this IP.
create function coralnms.nms_fn_gettrapmessage(ip text, port integer, state integer) returns table (message text) language sql as $$
  select 'Switch IP (' || ip || '), Port No. ' || port || ' (' || coalesce(n.nodelabel, mi.description, d.ipdevicemac) || ') is '
         || case when state = 1 then 'UP' else 'Down' end
  from coralnms.m_networkdevices sw
  join coralnms.m_deviceswitchinfo d on d.networkdevicemac = sw.macaddress and d.portno = port
  left join coralnms.m_nodeinformation mi on mi.macid = d.ipdevicemac
  left join node n on n.nodeid = mi.nodeid
  where sw.ipaddr = ip
  limit 1;
$$;

-- NMS settings (web.app.nms.settings): addresses and MACs left out of the device lists, trunk
-- ports, RLU IP ranges, alarm printers, and the RLUs or nodes each log viewer may see.
create table coralnms.m_excludeip (
  ipaddress text
);

create table coralnms.excludemac (
  macid text
);

-- A port of a switch (by MAC) once: the edit answers "Trunk Already Exists" when it would repeat one.
create table coralnms.m_trunkports (
  portno integer,
  macaddress text,
  primary key (macaddress, portno)
);

create table coralnms.m_rluiptagging (
  id serial primary key,
  rlucode text,
  ipfrom text,
  ipto text
);

create table coralnms.m_printalarmsetting (
  printer1parth text,
  printer2path text,
  severity integer
);

create table coralnms.m_user_rlu_node_tagging (
  id serial primary key,
  createdby text,
  userid text,
  rlulist text,
  nodelist text,
  active boolean
);

-- The interfaces of the TMG nodes (nodes whose category name holds TMG), offered for TMG settings.
create view coralnms.view_nms_tmgnodes as
  select i.nodeid, i.ipaddr, lc.categoryid
  from ipinterface i
  join coralnms.linkcategory lc on lc.nodeid = i.nodeid
  join categories c on c.categoryid = lc.categoryid
  where c.categoryname ilike '%TMG%';
