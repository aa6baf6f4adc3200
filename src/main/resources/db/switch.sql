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

-- acd (web.app.acd): extensions, call rows, live agents and channels, agent status log, and the
-- callcenter.fn_* functions of the ACD, IVR, agent and extension reports (all computed from rows).
create schema if not exists callcenter;

create table pbx.extensions (
  extension varchar primary key,
  name varchar,
  extension_type varchar,  -- autoattendant (IVR), ocgroup (ACD), phone, agent, ...
  accountcode varchar
);

-- One row per call as the caller made it: the IVR it passed (coral_ivr_number), the ACD it queued
-- on (cc_queue), the agent it was offered to (cc_agent); billsec is the talk time.
create table pbx.t_cdr (
  id bigserial primary key,
  caller_id_number varchar,
  destination_number varchar,
  start_stamp timestamp,
  answer_stamp timestamp,
  end_stamp timestamp,
  duration integer not null default 0,
  billsec integer not null default 0,
  coral_call_direction varchar,  -- IN, OUT, INT
  coral_ivr_number varchar,
  cc_queue varchar,
  cc_agent varchar
);
create table pbx.t_cdr_archived (like pbx.t_cdr including defaults);

-- The call center agents (name = agent id, contact = user/<extension>) and the live channels.
create table agents (
  name varchar primary key,
  contact varchar,
  status varchar,  -- Logged Out, Available, On Break
  agentlastlogginedip varchar,
  agentlastlogginedmachine varchar,
  agentlastlogginedshift varchar,
  preferredcalltype varchar
);
create table channels (
  uuid varchar primary key,
  cid_num varchar,
  dest varchar,
  callstate varchar  -- RINGING, EARLY, ACTIVE, HELD
);

-- Each change of an agent's status; a status lasts until the agent's next row.
create table callcenter.t_agentlog (
  agentid varchar not null,
  status varchar not null,
  logtime timestamp not null,
  ipaddress varchar
);

create view callcenter.v_agents as
  select a.name, x.extension, coalesce(e.name, '') as agentname
  from agents a
  cross join lateral (select regexp_replace(coalesce(a.contact, ''), '^.*/|@.*$', '', 'g') as extension) x
  left join pbx.extensions e on e.extension = x.extension;

-- The calls of a period: cdrmode 0 (or null) the realtime table, 1 the archive, any other both.
create function callcenter.fn_cdr(fromdate text, todate text, cdrmode integer) returns setof pbx.t_cdr
language sql stable as $$
  select * from pbx.t_cdr
  where coalesce(cdrmode, 0) <> 1 and start_stamp between fromdate::timestamp and todate::timestamp
  union all
  select * from pbx.t_cdr_archived
  where coalesce(cdrmode, 0) <> 0 and start_stamp between fromdate::timestamp and todate::timestamp
$$;

-- Status 0: the period is in the realtime table (it starts with its first call), 1: in the
-- archive, 2: in both.
create function callcenter.fn_checkrealtimedate_cdr(fromdate text, todate text, out status integer, out message text)
language sql stable as $$
  select s, (array['Realtime data', 'Archived data', 'Realtime and archived data'])[s + 1]
  from (select case when fromdate::timestamp >= b then 0 when todate::timestamp < b then 1 else 2 end as s
        from (select coalesce((select min(start_stamp) from pbx.t_cdr),
                              (select max(start_stamp) + interval '1 second' from pbx.t_cdr_archived),
                              localtimestamp) as b) x) y
$$;

create function callcenter.fn_getagentrealtime()
returns table (agentname varchar, name varchar, contact varchar, agentlastlogginedip varchar,
  agentlastlogginedmachine varchar, agentlastlogginedshift varchar, status varchar, onring bigint,
  ontalk bigint, onhold bigint, preferredcalltype varchar)
language sql stable as $$
  select v.agentname, a.name, a.contact, a.agentlastlogginedip, a.agentlastlogginedmachine,
    a.agentlastlogginedshift, a.status,
    count(c.uuid) filter (where c.callstate in ('RINGING', 'EARLY')),
    count(c.uuid) filter (where c.callstate = 'ACTIVE'),
    count(c.uuid) filter (where c.callstate = 'HELD'),
    a.preferredcalltype
  from agents a
  join callcenter.v_agents v on v.name = a.name
  left join channels c on v.extension in (c.cid_num, c.dest)
  group by a.name, v.agentname
$$;

-- Calls that queued on an ACD; a call is answered when the agent talked (missed otherwise).
create function callcenter.fn_getacddetail(fromdate text, todate text, cdrmode integer)
returns table (acdno varchar, acdname varchar, coral_call_type text, caller_id_number varchar,
  start_stamp timestamp, answer_stamp timestamp, end_stamp timestamp, duration integer,
  talktime integer, agentextension varchar, agentname varchar, status text, ismissedcall integer)
language sql stable as $$
  select c.cc_queue, coalesce(q.name, ''),
    case when c.coral_call_direction = 'INT' then 'Internal' else 'External' end,
    c.caller_id_number, c.start_stamp::timestamp(0), c.answer_stamp::timestamp(0),
    c.end_stamp::timestamp(0), c.duration, c.billsec, coalesce(c.cc_agent, ''), coalesce(a.name, ''),
    case when m.missed = 1 then 'Abandoned' else 'Answered' end, m.missed
  from callcenter.fn_cdr(fromdate, todate, cdrmode) c
  cross join lateral (select case when c.billsec > 0 and coalesce(c.cc_agent, '') <> '' then 0 else 1 end as missed) m
  left join pbx.extensions q on q.extension = c.cc_queue
  left join pbx.extensions a on a.extension = c.cc_agent
  where coalesce(c.cc_queue, '') <> ''
$$;

-- Missed calls split at 20 seconds of waiting; "on agent": the caller left while an agent rang.
create function callcenter.fn_getacdsummary(fromdate text, todate text, cdrmode integer)
returns table (acdno varchar, acdname varchar, callsoffered bigint, callsanswered bigint,
  callsabandoned bigint, callsabandoned_lt_threshold bigint, callsabandoned_gt_threshold bigint,
  callsabandoned_onagent bigint)
language sql stable as $$
  select d.acdno, d.acdname, count(*), count(*) filter (where d.ismissedcall = 0),
    count(*) filter (where d.ismissedcall = 1),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1 and d.agentextension <> '')
  from callcenter.fn_getacddetail(fromdate, todate, cdrmode) d
  group by d.acdno, d.acdname
$$;

create function callcenter.fn_getacdsummary_hourly(fromdate text, todate text, cdrmode integer)
returns table (start_stamp timestamp, end_stamp timestamp, acdno varchar, acdname varchar,
  callsoffered bigint, callsanswered bigint, callsabandoned bigint, callsabandoned_lt_threshold bigint,
  callsabandoned_gt_threshold bigint, callsabandoned_onagent bigint)
language sql stable as $$
  select h.hour, h.hour + interval '59 minutes 59 seconds', d.acdno, d.acdname, count(*),
    count(*) filter (where d.ismissedcall = 0), count(*) filter (where d.ismissedcall = 1),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1 and d.agentextension <> '')
  from callcenter.fn_getacddetail(fromdate, todate, cdrmode) d
  cross join lateral (select date_trunc('hour', d.start_stamp) as hour) h
  group by h.hour, d.acdno, d.acdname
$$;

-- Calls that passed an IVR; ivrcalltype ACD when the caller went on to an ACD (missed there when
-- no agent talked), IVR when the call stayed in the IVR.
create function callcenter.fn_getivrdetail(fromdate text, todate text, cdrmode integer)
returns table (autoattendantno varchar, calltype text, coral_call_type text, ivrcalltype text,
  caller_id_number varchar, start_stamp timestamp, answer_stamp timestamp, end_stamp timestamp,
  duration integer, talktime integer, oc_group varchar, agentextension varchar, agentname varchar,
  status text, ismissedcall integer)
language sql stable as $$
  select c.coral_ivr_number, t.calltype, t.calltype, case when t.acd then 'ACD' else 'IVR' end,
    c.caller_id_number, c.start_stamp::timestamp(0), c.answer_stamp::timestamp(0),
    c.end_stamp::timestamp(0), c.duration, c.billsec, coalesce(c.cc_queue, ''),
    coalesce(c.cc_agent, ''), coalesce(a.name, ''),
    case when not t.acd then 'IVR' when t.missed = 1 then 'Missed' else 'Answered' end, t.missed
  from callcenter.fn_cdr(fromdate, todate, cdrmode) c
  cross join lateral (select case when c.coral_call_direction = 'INT' then 'Internal' else 'External' end as calltype,
      coalesce(c.cc_queue, '') <> '' as acd,
      case when coalesce(c.cc_queue, '') <> '' and not (c.billsec > 0 and coalesce(c.cc_agent, '') <> '') then 1 else 0 end as missed) t
  left join pbx.extensions a on a.extension = c.cc_agent
  where coalesce(c.coral_ivr_number, '') <> ''
$$;

create function callcenter.fn_getivrsummary(fromdate text, todate text, cdrmode integer)
returns table (autoattendantno varchar, coral_call_type text, ivrcalltype text, callsoffered bigint,
  missedcalls_lt_20sec bigint, missedcalls_gt_20sec bigint, callsabandoned bigint, callsanswered bigint)
language sql stable as $$
  select d.autoattendantno, d.coral_call_type, d.ivrcalltype, count(*),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1), count(*) filter (where d.status = 'Answered')
  from callcenter.fn_getivrdetail(fromdate, todate, cdrmode) d
  group by d.autoattendantno, d.coral_call_type, d.ivrcalltype
$$;

create function callcenter.fn_getivrsummary_hourly(fromdate text, todate text, cdrmode integer)
returns table (start_stamp timestamp, end_stamp timestamp, autoattendantno varchar, calltype text,
  ivrcalltype text, callsoffered bigint, missedcalls_lt_20sec bigint, missedcalls_gt_20sec bigint,
  callsabandoned bigint, callsanswered bigint)
language sql stable as $$
  select h.hour, h.hour + interval '59 minutes 59 seconds', d.autoattendantno, d.calltype,
    d.ivrcalltype, count(*),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1), count(*) filter (where d.status = 'Answered')
  from callcenter.fn_getivrdetail(fromdate, todate, cdrmode) d
  cross join lateral (select date_trunc('hour', d.start_stamp) as hour) h
  group by h.hour, d.autoattendantno, d.calltype, d.ivrcalltype
$$;

-- Per agent: the calls offered to the agent's extension (ring time = duration - talk time; busy =
-- ring + talk), split by the way they came (at: through an IVR, as: straight to an ACD, other), and
-- the time spent in each status within the period. Without cdrmode both tables are read.
create function callcenter.fn_getagentperformance(fromdate text, todate text, cdrmode integer default 2)
returns table (agentid varchar, agentname varchar, agentextension varchar, callsoffered bigint,
  callsanswered bigint, callsabandoned bigint, callsabandoned_lt_threshold bigint,
  callsabandoned_gt_threshold bigint, totaltalktime text, avgtalktime text, totalringtime text,
  avgringtime text, agentlogintime text, agentlogouttime text, totallogintime text,
  totalbusytime text, totalbreaktime text, totalloggedouttime text, ans_at bigint, ans_as bigint,
  ans_other bigint, abd_at bigint, abd_as bigint, abd_other bigint)
language sql stable as $$
  with calls as (
    select c.cc_agent, c.duration, c.billsec, c.billsec > 0 as answered,
      case when coalesce(c.coral_ivr_number, '') <> '' then 'at'
           when coalesce(c.cc_queue, '') <> '' then 'as' else 'other' end as via
    from callcenter.fn_cdr(fromdate, todate, cdrmode) c
    where coalesce(c.cc_agent, '') <> ''
  ), spans as (
    select l.agentid, l.status, l.logtime, greatest(l.logtime, fromdate::timestamp) as s,
      least(coalesce(lead(l.logtime) over (partition by l.agentid order by l.logtime), localtimestamp),
            todate::timestamp) as e
    from callcenter.t_agentlog l
    where l.logtime <= todate::timestamp
  )
  select v.name, v.agentname, v.extension, k.offered, k.answered, k.offered - k.answered,
    k.abd_lt, k.abd_gt, (k.talk * interval '1 second')::text,
    (round(coalesce(k.talk::numeric / nullif(k.answered, 0), 0)) * interval '1 second')::text,
    (k.ring * interval '1 second')::text,
    (round(coalesce(k.ring::numeric / nullif(k.offered, 0), 0)) * interval '1 second')::text,
    coalesce(t.firstlogin::text, ''), coalesce(t.lastlogout::text, ''),
    (coalesce(t.login, 0) * interval '1 second')::text, ((k.talk + k.ring) * interval '1 second')::text,
    (coalesce(t.onbreak, 0) * interval '1 second')::text, (coalesce(t.loggedout, 0) * interval '1 second')::text,
    k.ans_at, k.ans_as, k.ans_other, k.abd_at, k.abd_as, k.abd_other
  from callcenter.v_agents v
  cross join lateral (
    select count(*) as offered, count(*) filter (where c.answered) as answered,
      count(*) filter (where not c.answered and c.duration < 20) as abd_lt,
      count(*) filter (where not c.answered and c.duration >= 20) as abd_gt,
      coalesce(sum(c.billsec), 0) as talk, coalesce(sum(c.duration - c.billsec), 0) as ring,
      count(*) filter (where c.answered and c.via = 'at') as ans_at,
      count(*) filter (where c.answered and c.via = 'as') as ans_as,
      count(*) filter (where c.answered and c.via = 'other') as ans_other,
      count(*) filter (where not c.answered and c.via = 'at') as abd_at,
      count(*) filter (where not c.answered and c.via = 'as') as abd_as,
      count(*) filter (where not c.answered and c.via = 'other') as abd_other
    from calls c where c.cc_agent = v.extension) k
  left join lateral (
    select min(p.logtime) filter (where p.status <> 'Logged Out' and p.logtime >= fromdate::timestamp)::timestamp(0) as firstlogin,
      max(p.logtime) filter (where p.status = 'Logged Out' and p.logtime >= fromdate::timestamp)::timestamp(0) as lastlogout,
      sum(extract(epoch from p.e - p.s)) filter (where p.status <> 'Logged Out')::bigint as login,
      sum(extract(epoch from p.e - p.s)) filter (where p.status = 'On Break')::bigint as onbreak,
      sum(extract(epoch from p.e - p.s)) filter (where p.status = 'Logged Out')::bigint as loggedout
    from spans p where p.agentid = v.name and p.e > p.s) t on true
$$;

-- The agents' logins (first status after Logged Out) and logouts on one day.
create function callcenter.fn_getagent_login_logout(fordate text)
returns table (agentid varchar, agentname varchar, agentextension varchar, logdate text,
  logtime text, status text, agentlastlogginedip varchar)
language sql stable as $$
  select l.agentid, coalesce(v.agentname, ''), coalesce(v.extension, ''),
    to_char(l.logtime, 'YYYY-MM-DD'), to_char(l.logtime, 'HH24:MI:SS'),
    case when l.status = 'Logged Out' then 'Logout' else 'Login' end, coalesce(l.ipaddress, '')
  from (select g.*, lag(g.status) over (partition by g.agentid order by g.logtime) as previous
        from callcenter.t_agentlog g) l
  left join callcenter.v_agents v on v.name = l.agentid
  where l.logtime::date = fordate::date
    and (l.status = 'Logged Out') <> (coalesce(l.previous, 'Logged Out') = 'Logged Out')
$$;

-- Each call once for the extension that received it and once for the one that dialled it.
create function callcenter.fn_getextensionperformance_detail(fromdate text, todate text, cdrmode integer)
returns table (calltype text, direction text, extension varchar, number varchar, start_stamp timestamp,
  answer_stamp timestamp, end_stamp timestamp, duration integer, billsec integer, callstatus text)
language sql stable as $$
  select case when c.coral_call_direction = 'INT' then 'Internal' else 'External' end, s.direction,
    s.extension, s.number, c.start_stamp::timestamp(0), c.answer_stamp::timestamp(0),
    c.end_stamp::timestamp(0), c.duration, c.billsec,
    case when c.billsec > 0 then 'Answered' else 'Not Answered' end
  from callcenter.fn_cdr(fromdate, todate, cdrmode) c
  cross join lateral (values ('Received', coalesce(nullif(c.cc_agent, ''), c.destination_number), c.caller_id_number),
                             ('Dialed', c.caller_id_number, c.destination_number)) s(direction, extension, number)
  join pbx.extensions e on e.extension = s.extension and e.extension_type in ('phone', 'agent')
$$;

create function callcenter.fn_getextensionperformance(fromdate text, todate text, cdrmode integer)
returns table (extension varchar, internal_received bigint, internal_received_ans bigint,
  internal_received_abnd bigint, internal_dialed bigint, external_received bigint,
  external_received_ans bigint, external_received_abnd bigint, external_dialed bigint)
language sql stable as $$
  select e.extension,
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Received'),
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Received' and d.billsec > 0),
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Received' and d.billsec = 0),
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Dialed'),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Received'),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Received' and d.billsec > 0),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Received' and d.billsec = 0),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Dialed')
  from pbx.extensions e
  left join callcenter.fn_getextensionperformance_detail(fromdate, todate, cdrmode) d on d.extension = e.extension
  where e.extension_type in ('phone', 'agent')
  group by e.extension
$$;

-- billing (web.app.billing, app.reportscheduler): the call fields the billing reports read, the
-- company/department/designation masters, the gateways, the rated calls (billing.v_cdr, read also
-- by the billing database through postgres_fdw), report requests and scheduled reports.
create schema if not exists billing;

alter table pbx.extensions add column if not exists company varchar,
  add column if not exists department varchar, add column if not exists designation varchar;

-- coral_pulse: the seconds of one pulse, coral_pulserate: the cost of one pulse (both set by the
-- switch's dialplan for chargeable calls).
alter table pbx.t_cdr add column if not exists caller_id_name varchar,
  add column if not exists did_number varchar, add column if not exists dod_number varchar,
  add column if not exists initial_dest varchar, add column if not exists coral_gateway varchar,
  add column if not exists coral_inboundgateway varchar, add column if not exists coral_featurecode varchar,
  add column if not exists coral_rlucode varchar, add column if not exists servercode varchar,
  add column if not exists operator_a varchar, add column if not exists operator_name varchar,
  add column if not exists type varchar, add column if not exists transfertype varchar,
  add column if not exists transferredby varchar, add column if not exists transferredto varchar,
  add column if not exists coral_pulse integer, add column if not exists coral_pulserate numeric;
alter table pbx.t_cdr_archived add column if not exists caller_id_name varchar,
  add column if not exists did_number varchar, add column if not exists dod_number varchar,
  add column if not exists initial_dest varchar, add column if not exists coral_gateway varchar,
  add column if not exists coral_inboundgateway varchar, add column if not exists coral_featurecode varchar,
  add column if not exists coral_rlucode varchar, add column if not exists servercode varchar,
  add column if not exists operator_a varchar, add column if not exists operator_name varchar,
  add column if not exists type varchar, add column if not exists transfertype varchar,
  add column if not exists transferredby varchar, add column if not exists transferredto varchar,
  add column if not exists coral_pulse integer, add column if not exists coral_pulserate numeric;

create table billing.m_company (code varchar primary key, description varchar);
create table billing.m_department (id serial primary key, code varchar, description varchar,
  companycode varchar, floor varchar);
create table billing.m_designation (code varchar primary key, description varchar);

create table if not exists pbx.m_tenantmaster (id serial primary key);
create table if not exists pbx.m_gatewaymaster (id serial primary key, gwcode varchar, gwname varchar,
  tenantcode varchar);
create table if not exists pbx.inboundgateway (id serial primary key, gwcode varchar, gwname varchar,
  tenantcode varchar);

-- Every call, realtime (archived false) and archived, rated: answered when talked, the call type by
-- direction and the dialled prefix (00 ISD, 0 STD, else LOCAL), the pulses started by the talk
-- time, their cost, the gateways' names and the company, department, designation and account code
-- of the call's extension (the caller, or the called one of an incoming call).
create view billing.v_cdr as
  select c.archived, c.coral_gateway, g.gwname as coral_gatewayname, c.coral_inboundgateway,
    i.gwname as coral_inboundgatewayname, c.caller_id_number, c.caller_id_name, c.did_number,
    c.dod_number, c.coral_call_direction as direction, c.destination_number, c.start_stamp,
    c.answer_stamp, c.end_stamp, c.billsec, c.duration,
    case when c.billsec > 0 then 'Answered' else 'Unanswered' end as status,
    case c.coral_call_direction when 'INT' then 'INTERNAL'
      when 'OUT' then case when c.destination_number like '00%' then 'ISD'
                           when c.destination_number like '0%' then 'STD' else 'LOCAL' end end as call_type,
    p.pulse, p.pulse * coalesce(c.coral_pulserate, 0) as call_cost, c.initial_dest,
    c.coral_featurecode as featurecodename, c.coral_rlucode, c.servercode, c.operator_a,
    c.operator_name, c.type, c.cc_agent, c.transfertype, c.transferredby, c.transferredto,
    e.company, e.department, e.designation, e.accountcode
  from (select false as archived, caller_id_number, caller_id_name, did_number, dod_number,
          coral_call_direction, destination_number, start_stamp, answer_stamp, end_stamp, billsec,
          duration, coral_gateway, coral_inboundgateway, initial_dest, coral_featurecode, coral_rlucode,
          servercode, operator_a, operator_name, type, cc_agent, transfertype, transferredby,
          transferredto, coral_pulse, coral_pulserate from pbx.t_cdr
        union all
        select true, caller_id_number, caller_id_name, did_number, dod_number, coral_call_direction,
          destination_number, start_stamp, answer_stamp, end_stamp, billsec, duration, coral_gateway,
          coral_inboundgateway, initial_dest, coral_featurecode, coral_rlucode, servercode, operator_a,
          operator_name, type, cc_agent, transfertype, transferredby, transferredto, coral_pulse,
          coral_pulserate from pbx.t_cdr_archived) c
  cross join lateral (select case when c.billsec > 0 and c.coral_pulse > 0
                                  then (c.billsec + c.coral_pulse - 1) / c.coral_pulse else 0 end as pulse) p
  left join pbx.m_gatewaymaster g on g.gwcode = c.coral_gateway
  left join pbx.inboundgateway i on i.gwcode = c.coral_inboundgateway
  left join pbx.extensions e
    on e.extension = case when c.coral_call_direction = 'IN' then c.destination_number else c.caller_id_number end;

-- The rated calls of a period: cdrmode 0 (or null) the realtime calls, 1 the archived, any other
-- both. The fourth argument (1 gateway, 2 transfers, 3 feature codes, 4 ACD) names the report;
-- every column is there for each.
create function billing.fn_billing_cdr(fromdate text, todate text, cdrmode integer)
returns setof billing.v_cdr language sql stable as $$
  select * from billing.v_cdr
  where start_stamp between fromdate::timestamp and todate::timestamp
    and case coalesce(cdrmode, 0) when 0 then not archived when 1 then archived else true end
$$;
create function billing.fn_billing_cdr(fromdate text, todate text, cdrmode integer, reporttype integer)
returns setof billing.v_cdr language sql stable as $$
  select * from billing.fn_billing_cdr(fromdate, todate, cdrmode)
$$;

-- Whether a period is in the realtime (0), archived (1) or both (2) call tables.
create function billing.fn_checkrealtimedate_billing(_startdate text, _enddate text, out status integer, out message text)
language sql stable as $$
  select * from callcenter.fn_checkrealtimedate_cdr(_startdate, _enddate)
$$;

-- The periods the calls (cdr_date_range) and the charged calls (billing_date_range) cover.
create function billing.fn_gethistoricaldaterange(out cdr_date_range text, out billing_date_range text)
language sql stable as $$
  select min(start_stamp)::timestamp(0) || ' to ' || max(start_stamp)::timestamp(0),
    min(start_stamp) filter (where pulse > 0)::timestamp(0) || ' to ' || max(start_stamp) filter (where pulse > 0)::timestamp(0)
  from billing.v_cdr
$$;

-- reportstatus 0: asked; the report writer that fills reportname, reportstatus and reportfilepath is
-- outside this program.
create table billing.t_reportrequest (
  id serial primary key,
  createdby varchar,
  createdon timestamp not null default now(),
  reporttype varchar,
  reportname varchar,
  reportfrom timestamp,
  reportto timestamp,
  reportstatus integer not null default 0,
  reportfilepath varchar
);

create table billing.t_reportschedule (
  id serial primary key,
  createdby varchar, createdon timestamp not null default now(), description varchar,
  trigger_name varchar, trigger_schedule varchar, reporttype varchar, reportname varchar,
  reportfrom timestamp, reportto timestamp, reportfilter varchar, reportquery varchar,
  reportformat varchar, emailrecepient varchar, emailcc varchar, emailbcc varchar,
  updatedby varchar, updatedon timestamp, reportstatus integer, reportfilepath varchar,
  reportstatusdesc varchar, isqueryexecuted char(1)
);
create table billing.t_reportschedulehistory (
  id serial primary key,
  createdby varchar, createdon timestamp not null default now(), trigger_name varchar,
  reporttype varchar, reportname varchar, reportfrom timestamp, reportto timestamp,
  emailrecepient varchar, reportfilepath varchar, emailcc varchar, emailbcc varchar,
  reportstatusdesc varchar
);
