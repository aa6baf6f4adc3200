-- Database coralapps: the call center (schemas callcenter and users, mod_callcenter's tables).

-- acd (web.app.acd): the live agent status page reads agents, their queues (tiers), the callers
-- they serve (members), the agent users and the queue names.
create schema if not exists callcenter;
create schema if not exists users;

create table users.m_users (
  loginid varchar primary key,
  firstname varchar,
  middlename varchar,
  surname varchar,
  extension varchar,
  agentmode char(1),  -- A auto, M manual
  id serial
);

create table callcenter.m_queue (
  systemname varchar primary key,
  description varchar,
  id serial,
  scriptpath varchar
);

create table agents (
  name varchar primary key,
  status varchar,  -- Logged Out, Available, On Break
  state varchar,   -- Waiting, Receiving, In a queue call, Idle
  last_datetime timestamp,
  wrap_up_time integer not null default 0,
  contact varchar,
  system varchar default 'single_box',
  uuid varchar,
  type varchar default 'callback',
  servercode varchar,
  coral_lastcallofferedepoch varchar,
  agentstate varchar,
  ag_pv_ringtone varchar
);

create table tiers (
  queue varchar not null,
  agent varchar not null,
  state varchar,
  level integer not null default 1,
  position integer not null default 1,
  primary key (queue, agent)
);

create table members (
  cid_number varchar,
  serving_agent varchar,
  queue varchar,
  cid_name varchar,
  state varchar,  -- Waiting, Trying, Answered
  joined_epoch integer,
  session_uuid varchar,
  uuid varchar
);

-- complaint (web.app.complaint): a CRM complaint's call-centre record (its pop-up data).
create table callcenter.t_dynamicpopupdata (
  id serial primary key,
  recordcreatedby varchar,
  queue integer,
  alternateno varchar,
  description varchar,
  address varchar,
  city varchar,
  recordcreatedon timestamp default localtimestamp,
  recordlastmodifiedon timestamp,
  valuetype char(1) default 'q',  -- q: queue is the m_queue systemname; l: a campaign lead, queue is the campaign id
  customerstatus varchar,
  callback_isdialed boolean default false,
  callback_ismanualmarkedasdialed boolean default false,
  callback_finalstatus varchar,
  callback_updatedby varchar,
  callback_updatedon timestamp
);

-- callcenter (web.app.callcenter): the call-center reports and settings (the tables above hold the
-- columns the reports read):the call records (pbx.v_cdr, one row per leg: cc_side member is the
-- caller, agent the agent; talktime 0 means abandoned), the disposition records, the campaign leads,
-- the agents' daily summaries and status log, and the colour settings of the real-time pages.
create schema if not exists pbx;
-- mod_callcenter's counters of each agent:
do $$ declare c text; begin
  foreach c in array string_to_array('max_no_answer reject_delay_time busy_delay_time no_answer_delay_time last_bridge_start'
      || ' last_bridge_end last_offered_call last_status_change no_answer_count calls_answered talk_time ready_time external_calls_count', ' ') loop
    execute format('alter table agents add column if not exists %I integer not null default 0', c);
  end loop;
end $$;

create table callcenter.m_queueteamleader (queue integer, teamleaderid varchar);
create table callcenter.m_campaign (id serial primary key, description varchar, queue integer);  -- queue: m_queue.id
create table callcenter.m_disposition (id serial primary key, description varchar);

-- The pop-up data's other fields and the custom fields of the queues' forms:
do $$ declare c text; begin
  foreach c in array string_to_array('recordlastmodifiedby createdby createdon lastmodifiedby lastmodifiedon description isdisabled'
      || ' phonenumber emailid address city state pincode remarks accountno accountpoints alternateno secondalternateno dob gender isdnd'
      || ' amount purchasedate member_id nation hphone hmob ofaddr ofphone ofmob offax suggestion complaint branch_code customer_relation'
      || ' doctor_name department referid sessionuuid uuid', ' ')
      || array(select format('custom_fld_%s_%s', t, lpad(n::text, 2, '0')) from (values ('n', 20), ('c', 60), ('d', 20)) f(t, k), generate_series(1, k) n) loop
    execute format('alter table callcenter.t_dynamicpopupdata add column if not exists %I varchar', c);
  end loop;
end $$;

-- The columns of a queue's (or campaign's) disposition report: fieldname is a column of the report row.
create table callcenter.m_queuecustomfields (
  id serial primary key, queue varchar, valuetype char(1), fieldname varchar, fielddatatype varchar, fieldlength integer,
  fielddecimal varchar, fieldcontroltype varchar,  -- D: a select filter, else an input
  description varchar, isincluded boolean default true, fieldlist varchar, mandatory varchar, disabled varchar
);

-- Colours of the real-time pages: per page and agent status/state, and per time spent in a state.
create table callcenter.m_reportsettings (
  id serial primary key, pagename varchar, decisionfield varchar, defaultcolor varchar, color varchar, included varchar default 'Y', seq integer
);
insert into callcenter.m_reportsettings (pagename, decisionfield, defaultcolor, seq) values
  ('agentStatusDetails', 'Waiting', '#dff0d8', 1), ('agentStatusDetails', 'Receiving', '#fcf8e3', 2),
  ('agentStatusDetails', 'In a queue call', '#d9edf7', 3), ('agentStatusDetails', 'ACW', '#e8e8e8', 4),
  ('agentStatusDetails', 'On Break', '#f2dede', 5), ('agentStatusDetails', 'Logged Out', '#ffffff', 6),
  ('stiqueuereport', 'Available', '#dff0d8', 1), ('stiqueuereport', 'On Break', '#f2dede', 2), ('stiqueuereport', 'Logged Out', '#ffffff', 3);
create table callcenter.m_reportthreshold (id serial primary key, decisionfield varchar, fromrange integer, torange integer, color varchar);

-- One row per call leg; start_epoch is start_stamp in seconds (the realtime/archive split).
create table pbx.v_cdr (
  id bigserial primary key, uuid varchar, start_stamp timestamp,
  start_epoch integer generated always as (extract(epoch from start_stamp)::integer) stored,
  answer_stamp timestamp, end_stamp timestamp, duration numeric not null default 0, talktime numeric not null default 0,
  billsec integer not null default 0, queueid integer, queuename varchar, systemname varchar, campaignid integer, campaignname varchar,
  cc_side varchar, cc_agent varchar, agenname varchar, extension varchar, caller_id_number varchar, caller_id_name varchar,
  destination_number varchar, direction varchar, hangup_cause varchar, coral_app varchar, coral_call_direction varchar,
  pin_number varchar, cc_record_filename varchar, transfer_to varchar
);

-- Realtime holds today's calls, the archive the earlier ones (epochs as start_epoch; an unused part
-- is an empty range). Status 0: realtime, 1: archive, 2: both.
create function callcenter.fn_checkrealtimedate_callcenter3(fromdate text, todate text)
returns table (status integer, message text, realtimestartdate integer, realtimeenddate integer, archivedstartdate integer, archivedenddate integer)
language sql stable as $$
  select s, (array['Realtime data', 'Archived data', 'Realtime and archived data'])[s + 1],
    case when s = 1 then 1 else greatest(f, b) end, case when s = 1 then 0 else t end,
    case when s = 0 then 1 else f end, case when s = 0 then 0 else least(t, b - 1) end
  from (select f, t, b, case when f >= b then 0 when t < b then 1 else 2 end as s
        from (select extract(epoch from fromdate::timestamp)::integer f, extract(epoch from todate::timestamp)::integer t,
                     extract(epoch from current_date::timestamp)::integer b) x) y
$$;

-- The agents' time on the disposition form of a queue's calls: from the call's end to the record.
create function callcenter.fn_agentdispositionqueuewise(fromdate text, todate text, forqueue integer)
returns table (queueid integer, disposetime numeric)
language sql stable as $$
  select forqueue, coalesce(sum(extract(epoch from d.recordcreatedon - c.end_stamp)), 0)
  from callcenter.t_dynamicpopupdata d join pbx.v_cdr c on c.uuid = d.uuid and c.cc_side = 'member'
  where coalesce(d.valuetype, 'q') = 'q' and d.queue = forqueue and c.start_stamp between fromdate::timestamp and todate::timestamp
$$;

-- Campaign leads (valuetype l, referid the campaign); each upload (uuid) is checked by fn_uploadlead
-- against the do-not-call list and the campaign's numbers still to dial.
create table callcenter.m_dncl (phonenumber varchar primary key);
create table callcenter.t_uploadleaddata (
  id serial primary key, recordcreatedby varchar, recordcreatedon timestamp default localtimestamp, description varchar,
  phonenumber varchar, referid integer, uuid uuid, valuetype char(1), insertedreferenceid integer,
  isdncl boolean not null default false, isduplicate boolean not null default false,
  redialed boolean not null default false, redialedon timestamp
);
create function callcenter.fn_uploadlead(leaduuid text) returns void language sql as $$
  update callcenter.t_uploadleaddata u
  set isdncl = exists (select 1 from callcenter.m_dncl n where n.phonenumber = u.phonenumber),
      isduplicate = exists (select 1 from callcenter.t_uploadleaddata o where o.referid = u.referid and o.phonenumber = u.phonenumber
                            and o.id < u.id and not o.isduplicate and not o.redialed)
  where u.uuid = leaduuid::uuid
$$;

-- The agents' day: calls answered and not, and seconds logged in, ringing, talking, on break, on
-- the disposition form and waiting; and each change of an agent's status.
create table callcenter.agent_summary_daily (
  cc_agent varchar, cc_agentname varchar, call_date date, call_answered integer default 0, call_noanswer integer default 0,
  logintime integer default 0, ringtime integer default 0, talktime integer default 0, breaktime integer default 0,
  disposetime integer default 0, waittime integer default 0
);
create table callcenter.t_agentlog (agentid varchar not null, status varchar not null, logtime timestamp not null, ipaddress varchar);

-- systems (web.app.systems): the devices' MAC and IP addresses that phone auto-provisioning adds.
create schema if not exists pbx;
create table pbx.m_inventorymacs (
  macaddress varchar,
  ipaddress varchar
);
-- ldap (web.app.ldap): the agent / consultant CRM form. The states and cities of its address, the
-- agent's live status (his call: the member he serves), the dispositions (phonenumber is the
-- caller, _phonenumber its last 10 digits; a callback's time is recordlastmodifiedon), and the
-- agent's own calls with their recordings.
create table callcenter.states (id serial primary key, description varchar);
create table callcenter.city (id serial primary key, stateid integer, description varchar);

create view callcenter.v_agentstatusinfo as
  select a.name, a.status, a.state, m.state as state2, m.cid_number, m.queue, q.description as queueleadname,
    m.uuid, m.session_uuid
  from agents a
  left join members m on m.serving_agent = a.name
  left join callcenter.m_queue q on q.systemname = m.queue;

create table callcenter.t_agentdisposition (
  id serial primary key,
  createdby integer,  -- 0 agent, 1 consultant
  recordcreatedby varchar,
  recordcreatedon timestamp default localtimestamp,
  name varchar,
  phonenumber varchar,
  _phonenumber bigint generated always as (nullif(right(regexp_replace(phonenumber, '\D', '', 'g'), 10), '')::bigint) stored,
  emailid varchar, address varchar, city varchar, state varchar, pincode varchar,
  heightcm numeric, heightinch numeric, weight numeric, bmi numeric,
  contactnumber varchar, alternatecontactnumber varchar, doctormobile varchar,
  referreddoctor varchar, referredhospital varchar, transferto varchar,
  agentremarks varchar, doctorremarks varchar, customerstatus varchar,
  title varchar, age integer, maritalstatus varchar, dob date, branch_code varchar,
  uuid varchar, sessionuuid varchar, queue integer, valuetype char(1) default 'q',
  recordlastmodifiedby varchar, recordlastmodifiedon timestamp,
  callback_isdialed boolean default false, callback_ismanualmarkedasdialed boolean default false,
  callback_finalstatus varchar, callback_updatedby varchar, callback_updatedon timestamp
);

create table pbx.t_cdr (
  id bigserial primary key, uuid varchar, bridge_uuid varchar, cc_side varchar, cc_agent varchar, cc_queue varchar,
  coral_master_queue varchar, coral_app varchar, coral_dialid bigint, coral_call_direction varchar, direction varchar,
  caller_id_number varchar, caller_id_name varchar, sip_from_display varchar, start_stamp timestamp,
  duration integer default 0, billsec integer default 0, cc_record_filename varchar
);
create table pbx.t_cdr_rec1 (destination_number varchar, cc_record_filename varchar);
create table pbx.t_cdr_rec2 (destination_number varchar, cc_record_filename varchar);
create table callcenter.m_dialout (id bigserial primary key);
create function pbx.fn_getcc_record_filename(cdrid bigint) returns table (cc_record_filename varchar)
language sql stable as $$
  select cc_record_filename from pbx.t_cdr where id = cdrid
$$;

-- The agent's own performance per queue, by day (fn_agentperformanncedaily_ret) or over the whole
-- period (fn_agentperformanncedailyall_ret): his calls (agent legs of pbx.v_cdr) offered, answered
-- and not, ring and talk time, answered within 10 .. 70 s; from his status log the time logged in
-- and on break, from his dispositions the time on the form after the call; waiting is the rest.
create type callcenter.agentperformancedaily as (queue varchar, start_stamp timestamp, cc_side varchar, agentid varchar,
  agentname varchar, totalcalloff bigint, call_noanswer bigint, totalcallans bigint, ringtime text, talktime text, avgtime text,
  logintime text, breaktime text, disposetime text, waittime text, busytime text, netlogintime text,
  sec10 bigint, sec20 bigint, sec30 bigint, sec40 bigint, sec50 bigint, sec60 bigint, sec70 bigint,
  noofdays bigint, avgdisposetime text);
create function callcenter.fn_agentperformanncedailyall_ret(agent text, fromdate text, todate text, byday boolean default false)
returns setof callcenter.agentperformancedaily language sql stable as $$
  with calls as (
    select coalesce(c.queuename, '') as queue, c.start_stamp,
      case when byday then c.start_stamp::date::timestamp else fromdate::timestamp end as fromtime,
      case when byday then c.start_stamp::date + interval '1 day' else todate::timestamp end as totime,
      c.talktime, extract(epoch from coalesce(c.answer_stamp, c.end_stamp) - c.start_stamp) as ring,
      (select extract(epoch from d.recordcreatedon - c.end_stamp) from callcenter.t_agentdisposition d
        where d.uuid = c.uuid order by d.id limit 1) as dispose
    from pbx.v_cdr c
    where c.cc_side = 'agent' and c.cc_agent = agent and c.start_stamp between fromdate::timestamp and todate::timestamp
  ), g as (
    select queue, fromtime, totime, count(*) as offered, count(*) filter (where talktime > 0) as answered,
      coalesce(sum(ring), 0) as ring, coalesce(sum(talktime), 0) as talk,
      count(dispose) as disposed, coalesce(sum(dispose), 0) as dispose, count(distinct start_stamp::date) as days,
      count(*) filter (where talktime > 0 and ring <= 10) as s10, count(*) filter (where talktime > 0 and ring <= 20) as s20,
      count(*) filter (where talktime > 0 and ring <= 30) as s30, count(*) filter (where talktime > 0 and ring <= 40) as s40,
      count(*) filter (where talktime > 0 and ring <= 50) as s50, count(*) filter (where talktime > 0 and ring <= 60) as s60,
      count(*) filter (where talktime > 0 and ring <= 70) as s70
    from calls group by queue, fromtime, totime
  ), spans as (
    select l.status, l.logtime as s, coalesce(lead(l.logtime) over (order by l.logtime), localtimestamp) as e
    from callcenter.t_agentlog l where l.agentid = agent
  )
  select g.queue::varchar, g.fromtime, 'agent'::varchar, agent::varchar, coalesce(u.firstname, agent)::varchar,
    g.offered, g.offered - g.answered, g.answered, (round(g.ring) * interval '1 second')::text,
    (round(g.talk) * interval '1 second')::text, (round(coalesce(g.talk / nullif(g.answered, 0), 0)) * interval '1 second')::text,
    (round(t.login) * interval '1 second')::text, (round(t.onbreak) * interval '1 second')::text,
    (round(g.dispose) * interval '1 second')::text,
    (round(greatest(t.login - t.onbreak - g.ring - g.talk - g.dispose, 0)) * interval '1 second')::text,
    (round(g.ring + g.talk) * interval '1 second')::text, (round(t.login - t.onbreak) * interval '1 second')::text,
    g.s10, g.s20, g.s30, g.s40, g.s50, g.s60, g.s70, g.days,
    (round(coalesce(g.dispose / nullif(g.disposed, 0), 0)) * interval '1 second')::text
  from g
  left join users.m_users u on u.loginid = agent
  cross join lateral (
    select coalesce(sum(extract(epoch from least(p.e, g.totime) - greatest(p.s, g.fromtime))) filter (where p.status <> 'Logged Out'), 0) as login,
      coalesce(sum(extract(epoch from least(p.e, g.totime) - greatest(p.s, g.fromtime))) filter (where p.status = 'On Break'), 0) as onbreak
    from spans p where least(p.e, g.totime) > greatest(p.s, g.fromtime)) t
  order by g.fromtime, g.queue
$$;
create function callcenter.fn_agentperformanncedaily_ret(agent text, fromdate text, todate text)
returns setof callcenter.agentperformancedaily language sql stable as $$
  select * from callcenter.fn_agentperformanncedailyall_ret(agent, fromdate, todate, true)
$$;

-- sysmon (web.app.systems): the media centre has a sound folder per IVR language (the primary one
-- first); the agent status page shows each agent's contact (agents.contact).
create table callcenter.m_ivrlanguage (
  languagename varchar primary key,
  isprimary boolean default false
);

-- callcenter (web.app.callcenter): the historical report requests (the voice picker's among them),
-- filled by the outside report writer; the page lists, downloads and deletes them.
create table t_reportrequest (
  id serial primary key,
  createdby varchar,
  createdon timestamp not null default now(),
  reporttype varchar,
  reportname varchar,
  reportfrom timestamp,
  reportto timestamp,
  reportstatus integer not null default 0,
  reportfilepath varchar default '',
  requestcompletedat timestamp
);
