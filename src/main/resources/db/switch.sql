-- Database switch: the call server's settings (schema pbx).
create schema pbx;

create table pbx.m_systemconfigs (
  servercode varchar,
  savexmlincdrrecord boolean default false,
  capturephoneactivitylogs boolean default false
);
insert into pbx.m_systemconfigs (servercode) values ('1');

create table pbx.m_nodeconfiguration (
  nodename varchar,
  ipaddress varchar,
  nodeip varchar,
  servercode varchar not null
);

create table pbx.m_control_rluserver (
  rlucode varchar primary key,
  virtualip varchar,
  ipaddress varchar not null
);

create table pbx.m_profilemapping (
  servercode varchar,
  profile_name varchar,
  isprimary boolean default false,
  priority integer default 0 check (priority >= 0)
);

-- complaint (web.app.complaint): a complaint is a pbx.t_cdr row of coral_app 'ivrsupport' whose
-- coral_dialid is the complaint number and coral_balance its state (0 pending for assignment,
-- 1 assigned to agent, 2 pending for approval, 3 closed); each step adds a history row.
create schema if not exists complaint;
create schema if not exists users;
alter table pbx.m_systemconfigs add column if not exists complaint_clinumber varchar;

create table if not exists pbx.t_cdr (id bigserial primary key);
alter table pbx.t_cdr
  add column if not exists uuid uuid,
  add column if not exists coral_app varchar,
  add column if not exists coral_dialid bigint,
  add column if not exists coral_billaccount varchar,
  add column if not exists coral_balance integer,
  add column if not exists coral_rlucode varchar,
  add column if not exists column1 varchar,
  add column if not exists column2 varchar,
  add column if not exists column3 varchar,
  add column if not exists column4 varchar,
  add column if not exists column5 varchar,
  add column if not exists cc_queue varchar,
  add column if not exists cc_agent varchar,
  add column if not exists cc_agent_type varchar,
  add column if not exists cc_record_filename varchar,
  add column if not exists caller_id_number varchar,
  add column if not exists start_stamp timestamp;

create table if not exists users.m_users (
  loginid varchar primary key,
  firstname varchar,
  middlename varchar,
  surname varchar
);

-- The daily counter of complaint numbers (yyMMdd + counter).
create table pbx.generatecmsno (
  created_on timestamp,
  varnum integer
);

create table complaint.m_complainthistory (
  id serial primary key,
  complaintno bigint,
  actor varchar,
  action varchar,  -- New registration, assigned to agent, Solution Given, Task Closed
  actiondate timestamp,
  remarks varchar,
  touser varchar,
  latitude varchar,
  longitude varchar
);

create table complaint.m_complainttype (
  id serial primary key,
  createdon timestamp,
  description varchar,
  isdisabled boolean
);

create table complaint.m_complainthead (
  id serial primary key,
  createdon timestamp,
  description varchar,
  isdisabled boolean,
  complainttypeid integer references complaint.m_complainttype(id),
  code varchar
);

-- A complaint open level_from to level_to days is at this level.
create table complaint.m_escalation_level (
  id serial primary key,
  createdby varchar,
  level_name varchar,
  level_from varchar,
  level_to varchar,
  colourscheme varchar
);

-- deptname: the complaint types (departments) of the user, a comma list.
create table complaint.m_dept_head_tagging (
  id serial primary key,
  createdby varchar,
  userid varchar,
  deptname varchar,
  deptid integer
);

create table complaint.m_dept_engineer_tagging (
  id serial primary key,
  createdby varchar,
  userid varchar,
  deptname varchar,
  deptid integer
);

-- locationname: the RLU codes of the engineer, a comma list.
create table complaint.m_location_engineer_tagging (
  id serial primary key,
  createdby varchar,
  userid varchar,
  locationname varchar,
  locationid integer
);

-- The enabled complaint types (header) with their enabled subtypes (subheader).
create view pbx.v_compalinttypemaster as
  select t.description as header, h.description as subheader
  from complaint.m_complainttype t join complaint.m_complainthead h on h.complainttypeid = t.id
  where not coalesce(t.isdisabled, false) and not coalesce(h.isdisabled, false);

create view complaint.v_userslist as
  select loginid as id, coalesce(nullif(concat_ws(' ', firstname, surname), ''), loginid) || ' (' || loginid || ')' as description
  from users.m_users;

-- One row per engineer and department he is tagged to.
create view complaint.v_dept_engineer_list as
  select t.userid, coalesce(nullif(concat_ws(' ', u.firstname, u.surname), ''), t.userid) || ' (' || t.userid || ')' as description,
         d.deptname
  from complaint.m_dept_engineer_tagging t
  cross join lateral unnest(string_to_array(t.deptname, ',')) as d(deptname)
  left join users.m_users u on u.loginid = t.userid;

-- Each complaint with its state and the latest history row (by id) of each step.
create view complaint.v_complaintdetails as
  select c.id, c.coral_dialid as complaintno, c.column1 as complainttype, c.column2 as complaintdesc,
         coalesce(c.start_stamp, reg.actiondate)::timestamp(0) as complainttime, c.coral_billaccount as ext,
         s.currentstatus, s.currentstatus as currentstatus_v1,
         case when c.coral_balance in (1, 2) then coalesce(nullif(concat_ws(' ', u.firstname, u.surname), ''), c.cc_agent) end as pendingat,
         asg.actiondate::timestamp(0) as assignedon, wrk.remarks as agentremarks, lst.remarks as lastremarks,
         reg.remarks as userremarks, c.cc_agent as agentid, c.cc_record_filename,
         c.cc_queue as compsource, c.cc_queue as complaintsource, c.cc_agent_type as complaintcreatedby,
         c.caller_id_number as faultyno, cls.actiondate::timestamp(0) as closedon, cls.actor as closedby,
         case when c.coral_balance = 2 then to_char(sol.actiondate, 'YYYY-MM-DD HH24:MI:SS') end as pendingforapprovaldate,
         lvl.level_name, c.coral_rlucode as rlulocation, sol.latitude, sol.longitude,
         c.column3 as complaintid, c.column4 as concernpersonname, c.column5 as concernpersonnumber
  from pbx.t_cdr c
  cross join lateral (select case c.coral_balance when 0 then 'pending for assignment' when 1 then 'assigned to agent'
                      when 2 then 'pending for approval' when 3 then 'closed' end as currentstatus) s
  left join users.m_users u on u.loginid = c.cc_agent
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'New registration' order by h.id limit 1) reg on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'assigned to agent' order by h.id desc limit 1) asg on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'Solution Given' order by h.id desc limit 1) sol on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action in ('assigned to agent', 'Solution Given') order by h.id desc limit 1) wrk on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     order by h.id desc limit 1) lst on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'Task Closed' order by h.id desc limit 1) cls on true
  left join lateral (select e.level_name from complaint.m_escalation_level e
                     where current_date - coalesce(c.start_stamp, reg.actiondate)::date between e.level_from::int and e.level_to::int
                     order by e.level_from::int limit 1) lvl on true
  where c.coral_app = 'ivrsupport';
